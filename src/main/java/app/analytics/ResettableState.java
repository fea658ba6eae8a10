package app.analytics;

import android.os.Bundle;

/**
 * The current screen and the one about to replace it: TargetResetTask promotes or drops the
 * pending one, and ScreenTask kind 2 makes a screen current and reports it.
 */
public final class ResettableState extends BaseComponent {
    public ScreenEvent current;
    public ScreenEvent pending;

    public ResettableState(AppMeasurement measurement) {
        super(measurement);
    }

    /**
     * Makes the screen current; when report is set, logs its screen_view event (with the previous
     * screen's name) and sends the screen to the measurement service.
     */
    public void updateScreen(ScreenEvent screen, ScreenEvent previous, long timestamp, boolean report, Bundle params) {
        current = screen;
        if (report) {
            if (previous != null) {
                // params is changed in place, so the caller's bundle keeps previous_screen. With
                // no previous screen the key is not set.
                params.putString("previous_screen", previous.name);
            }
            // Logged as internal, so the name check, the "_" filtering and the interceptor are all
            // skipped.
            measurement.eventHandler.logEvent("auto", "screen_view", params, true, true, timestamp);
            ScreenTracker tracker = measurement.getScreenTracker();
            tracker.enqueue(new app.tasks2.DispatchRunnable(tracker, screen));
        }
    }
}
