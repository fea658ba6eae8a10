package app.tasks;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A value that is brought in line with a requested one. r holds the requested value until it is
 * consumed; I() reports the value in force, and L() runs the refresh that re-reads it.
 */
public class SyncTarget {
    public final AtomicReference<Integer> r = new AtomicReference<>();
    public int value;
    public final Runnable refresh;

    public SyncTarget(int value, Runnable refresh) {
        this.value = value;
        this.refresh = refresh;
    }

    public int I() {
        return value;
    }

    public void L() {
        refresh.run();
    }
}
