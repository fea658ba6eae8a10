package app.analytics;

import android.os.SystemClock;

/**
 * Counts the foreground engagement of a session in elapsed-realtime milliseconds; while a session
 * runs, task adds the engagement every hour.
 */
public final class SessionTimer {
    public static final long INTERVAL = 3600000L;
    public final ActivityTracker tracker;
    public final Task task = new Task();
    public final Task pending = task;
    public long sessionStart;
    public long lastUpdate;
    public long engagementMillis;

    public SessionTimer(ActivityTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Adds the time since the last update to the engagement; under a second counts only when
     * forced. With reschedule the next hourly update is posted. Returns whether it counted.
     */
    public boolean update(long time, boolean force, boolean reschedule) {
        long span = time - lastUpdate;
        MeasurementLogger logger = tracker.runtime.logger;
        if (!force && span < 1000L) {
            logger.verbose.logValue(span, "Engagement under a second not recorded, ms");
            return false;
        }
        engagementMillis += span;
        lastUpdate = time;
        logger.verbose.logValue(span, "Recording user engagement, ms");
        if (reschedule) {
            task.schedule();
        }
        return true;
    }

    /** Starts a new session now. */
    public void restart() {
        sessionStart = lastUpdate = SystemClock.elapsedRealtime();
        task.schedule();
    }

    /** The hourly update, posted on the tracker's handler and run on the worker. */
    public final class Task implements Runnable {
        public void schedule() {
            cancel();
            tracker.handler.postDelayed(this, INTERVAL);
        }

        public void cancel() {
            tracker.handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            tracker.runtime.executor.execute(
                    () -> update(SystemClock.elapsedRealtime(), false, true));
        }
    }
}
