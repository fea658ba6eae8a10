package app.analytics;

import android.os.Handler;
import android.os.Looper;

import app.tasks.SessionTracker;
import support.PauseHandle;

/**
 * Follows activity resumes and pauses: a pause posts a SessionTimeoutTask on the main-thread
 * handler, which a resume within 2 s removes; paused is set once the app went to the background.
 */
public final class ActivityTracker extends BaseComponent {
    public final SessionTimer sessionTimer = new SessionTimer(this);
    public final PauseHandle pauseHandle = new PauseHandle(0, false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SessionTracker sessionTracker = new SessionTracker(this, 0);
    public boolean paused;

    public ActivityTracker(AppMeasurement measurement) {
        super(measurement);
        pauseHandle.second = this;
    }
}
