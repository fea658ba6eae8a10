package app.analytics;

/** One trigger registration run; stop() makes it give up before its next step. */
public final class TriggerObserver {
    /**
     * Volatile, so a stop from another thread is seen by the running task.
     */
    public volatile boolean stopped;

    public void stop() {
        stopped = true;
    }
}
