package app.analytics;

import android.os.Handler;
import android.os.Looper;

import app.tasks2.DispatchRunnable;

/**
 * A task of a runtime component scheduled once; scheduledAt is the time it was scheduled, 0 when
 * none is due. The delay ends on the main thread, and the task runs on the component's worker
 * (DispatchRunnable kind 1).
 */
public class ScheduledRunner {
    public final ServiceComponent component;
    public final Runnable task;
    public long scheduledAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dispatch;

    public ScheduledRunner(ServiceComponent component, Runnable task) {
        this.component = component;
        this.task = task;
        // The same dispatch runnable is reused so that removeCallbacks in cancel can find the
        // pending post.
        dispatch = new DispatchRunnable(1, component, this);
    }

    public void execute() {
        task.run();
    }

    /** Runs the task once after the delay; scheduling again replaces a pending run. */
    public void schedule(long delayMillis) {
        // Cancelling first keeps at most one run pending and resets scheduledAt.
        cancel();
        scheduledAt = System.currentTimeMillis();
        handler.postDelayed(dispatch, delayMillis);
    }

    public void cancel() {
        scheduledAt = 0L;
        handler.removeCallbacks(dispatch);
    }
}
