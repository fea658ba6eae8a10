package app.analytics;

import android.os.SystemClock;

/**
 * Counts the foreground engagement of a session in elapsed-realtime milliseconds; while a session
 * runs, task adds the engagement every hour on the worker.
 */
public final class SessionTimer {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    public static final long INTERVAL = 3600000L;
    public final ActivityTracker tracker;
    public final ScheduledRunner task;
    public long sessionStart;
    public long lastUpdate;
    public long engagementMillis;

    public SessionTimer(ActivityTracker tracker) {
        this.tracker = tracker;
        // The hourly run is not forced. Under a second since the last update, it skips and does
        // not reschedule.
        task = new ScheduledRunner(tracker,
                () -> update(SystemClock.elapsedRealtime(), false, true));
    }

    /**
     * Adds the time since the last update to the engagement; under a second counts only when
     * forced. With reschedule the next hourly update is posted. Returns whether it counted.
     */
    public boolean update(long time, boolean force, boolean reschedule) {
        long span = time - lastUpdate;
        MeasurementLogger logger = tracker.measurement.logger;
        if (!force && span < 1000L) {
            logger.verbose.logValue(span, "Engagement under a second not recorded, ms");
            return false;
        }
        engagementMillis += span;
        // Only a counted span moves lastUpdate, so skipped short spans add to the next one: 600 ms
        // skipped, then 700 ms more, counts 1300.
        lastUpdate = time;
        logger.verbose.logValue(span, "Recording user engagement, ms");
        if (reschedule) {
            task.schedule(INTERVAL);
        }
        return true;
    }

    /** Starts a new session now. */
    public void restart() {
        // Both start at the same instant, so the first update measures from the session start;
        // engagementMillis is not reset here.
        sessionStart = lastUpdate = SystemClock.elapsedRealtime();
        task.schedule(INTERVAL);
    }
}
