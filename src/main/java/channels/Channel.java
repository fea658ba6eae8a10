package channels;

import java.util.ArrayDeque;

/** A message queue that can be closed; finishing it also drops what is queued. */
public class Channel {
    public final ArrayDeque queue = new ArrayDeque();
    public boolean closed;

    public void close() {
        // Queued messages stay, so they can still be drained.
        closed = true;
    }

    public void finish() {
        closed = true;
        queue.clear();
    }
}
