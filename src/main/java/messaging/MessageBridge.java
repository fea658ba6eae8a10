package messaging;

import android.util.Log;

import auth.TotpHandler;
import plugin.DefaultCodec;
import plugin.Messenger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A named message channel on a Messenger; a library loader also uses one to log its lookups under the name. */
public final class MessageBridge {
    public final Messenger messenger;
    public final String name;
    public final DefaultCodec codec;
    public TotpHandler handler;

    /**
     * taskQueue is not kept.
     */
    public MessageBridge(Messenger messenger, String name, DefaultCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Registers this channel on the messenger with the handler; null unregisters it. */
    public void setHandler(TotpHandler handler) {
        this.handler = handler;
        if (handler == null) {
            // Removing by name also drops any other bridge registered under this name.
            messenger.channels.remove(name);
        } else {
            messenger.channels.put(name, this);
        }
    }

    /** Runs the handler on the argument list; replies [result], or [error type, message, null] if it throws. */
    public List handle(Object message) {
        try {
            // A null handler or a non-List message fails here and becomes an error reply.
            return Collections.singletonList(handler.handle(messenger.context, (List) message));
        } catch (RuntimeException e) {
            // Only RuntimeException is caught. The third slot is a null details entry.
            return Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null);
        }
    }

    public void log(String format, Object[] args) {
        // name is the log tag. args must match format, or String.format throws.
        Log.d(name, String.format(format, args));
    }
}
