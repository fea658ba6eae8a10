package app.analytics;

import support.PauseHandle;

import java.util.Objects;

/**
 * Runs when the pause delay ends and hands the real work to the executor, so none of it runs on
 * the handler thread.
 */
public final class SessionTimeoutTask implements Runnable
{
    public final PauseHandle timer;
    public final long startTime;
    public final long endTime;

    public SessionTimeoutTask(PauseHandle timer, long startTime, long endTime)
    {
        this.timer = Objects.requireNonNull(timer);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run()
    {
        ActivityTracker tracker = (ActivityTracker) timer.second;
        AppMeasurement appMeasurement = tracker.measurement;

        TaskExecutor executor = appMeasurement.executor;
        AppMeasurement.checkStarted(executor);

        // Kind 3 picks the timeout action inside TaskRunnable.
        executor.execute(new TaskRunnable(this, 3));
    }

}
