package app.analytics;

/** Sends the app's info to the measurement service. */
public final class ScreenUpdateTask extends ServiceRequest {
    public ScreenUpdateTask(ScreenTracker tracker, ScreenInfo app) {
        // Kind 0 with no data and no reply, so the service's answer is dropped.
        super(tracker, app, 0);
    }
}
