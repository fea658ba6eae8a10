/*
 * Runnable that LifecycleTask posts after a pause. When it runs, it only queues a TaskRunnable of
 * kind 3 that wraps itself onto the measurement executor, so the timeout work runs there with the
 * stored times.
 */
package app.analytics;

import support.PauseHandle;

import java.util.Objects;

public final class SessionTimeoutTask implements Runnable
{
    public final PauseHandle pauseHandle;
    /**
     * Wall-clock time read when the pause was handled; pauseElapsedRealtime holds the pause task's
     * own timestamp.
     */
    public final long pauseTime;
    public final long pauseElapsedRealtime;

    public SessionTimeoutTask(PauseHandle pauseHandle, long pauseTime, long pauseElapsedRealtime)
    {
        this.pauseHandle = Objects.requireNonNull(pauseHandle);
        this.pauseTime = pauseTime;
        this.pauseElapsedRealtime = pauseElapsedRealtime;
    }

    @Override
    public final void run()
    {
        ActivityTracker tracker = (ActivityTracker) pauseHandle.second;
        AppMeasurement appMeasurement = tracker.measurement;

        TaskExecutor executor = appMeasurement.executor;
        AppMeasurement.checkStarted(executor);

        executor.execute(new TaskRunnable(this, 3));
    }

}
