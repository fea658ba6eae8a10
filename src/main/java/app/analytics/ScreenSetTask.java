package app.analytics;

/** A ServiceTask of the screen tracker; kind 1 tells the service that consent changed. */
public final class ScreenSetTask extends ServiceTask {
    public ScreenSetTask(ScreenTracker tracker, int kind) {
        // The kind picks the request; kind 0 reconnects instead of sending.
        super(tracker, kind);
    }
}
