package app.tasks;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A value that is brought in line with a requested one. requested holds the requested value until
 * it is consumed; currentValue() reports the value in force, and runRefresh() runs the refresh
 * that re-reads it.
 */
public class SyncTarget {
    /**
     * Atomic, so a request can be posted and taken on different threads. value is a plain field.
     */
    public final AtomicReference<Integer> requested = new AtomicReference<>();
    public int value;
    public final Runnable refresh;

    public SyncTarget(int value, Runnable refresh) {
        this.value = value;
        this.refresh = refresh;
    }

    public int currentValue() {
        return value;
    }

    /**
     * The refresh runs on the calling thread.
     */
    public void runRefresh() {
        refresh.run();
    }
}
