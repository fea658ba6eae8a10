package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.tasks.SessionTracker;
import support.PauseHandle;

/**
 * Follows activity resumes and pauses: a pause posts a SessionTimeoutTask on the main-thread
 * handler, which a resume within 2 s removes; paused is set once the app went to the background.
 * Registered with the Application when the runtime starts, it posts a LifecycleTask to the worker
 * for each resume (kind 0) and pause (kind 1).
 */
public final class ActivityTracker extends BaseComponent implements Application.ActivityLifecycleCallbacks {
    public final SessionTimer sessionTimer = new SessionTimer(this);
    public final PauseHandle pauseHandle = new PauseHandle(0, false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SessionTracker sessionTracker = new SessionTracker(this, 0);
    public boolean paused;

    public ActivityTracker(AppMeasurement measurement) {
        super(measurement);
        pauseHandle.second = this;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The time is read on the main thread when the callback fires, not when the worker runs
        // the task, so a busy worker does not shift it; elapsedRealtime ignores wall-clock
        // changes.
        measurement.executor.execute(new LifecycleTask(this, SystemClock.elapsedRealtime(), 0));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Kind 1 marks a pause, timed the same way as a resume.
        measurement.executor.execute(new LifecycleTask(this, SystemClock.elapsedRealtime(), 1));
    }

    /**
     * Only resume and pause are used; the other callbacks are required by the interface and do
     * nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
