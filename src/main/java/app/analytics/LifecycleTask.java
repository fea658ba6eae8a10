/*
 * Handles an activity resume (kind 0) or pause (any other kind) for an ActivityTracker on the
 * measurement worker thread. A pause logs the time, posts a SessionTimeoutTask to the tracker's
 * handler with a 2000 delay and stores it in the shared PauseHandle. A resume removes that pending
 * task, so a quick pause and resume cancel the timeout. A resume may also restart the session
 * timer, clears the background flag, retries a pending trigger URI registration and tells the
 * session tracker about the foreground.
 */
package app.analytics;

import app.tasks.SessionTracker;
import support.PauseHandle;

import java.util.Objects;

public final class LifecycleTask implements Runnable
{
    public final ActivityTracker tracker;
    public final int kind;
    public final long timestamp;

    /**
     * Both branches do the same; a null tracker fails here rather than when the task runs.
     */
    public LifecycleTask(ActivityTracker tracker, long timestamp, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.timestamp = timestamp;
                this.tracker = Objects.requireNonNull(tracker);
                break;
            default:
                this.timestamp = timestamp;
                this.tracker = Objects.requireNonNull(tracker);
                break;
        }
    }

    @Override
    public final void run()
    {
        switch (kind) {
            case 0: {
                SessionTimer timer = tracker.sessionTimer;
                tracker.checkOnWorkerThread();
                tracker.checkInitialized();

                AppMeasurement appMeasurement = tracker.measurement;
                MeasurementLogger logger = appMeasurement.logger;
                AppMeasurement.checkStarted(logger);

                logger.debug.logValue(timestamp, "Activity resumed, time");

                Config config = appMeasurement.config;

                // With RESET_TIMER_ON_RESUME on, the timer restarts if session tracking is enabled
                // or the tracker was paused. Otherwise it restarts if session tracking is enabled
                // or the stored inBackground flag is true.
                if (config.isFlagEnabled(null, Flags.RESET_TIMER_ON_RESUME)) {
                    if (config.isSessionTrackingEnabled() || tracker.paused) {
                        ActivityTracker tracker2 = timer.tracker;
                        tracker2.checkOnWorkerThread();
                        timer.task.cancel();

                        // Cancelling the scheduled task and setting both sessionStart and
                        // lastUpdate to the resume time starts a fresh interval.
                        timer.sessionStart = timestamp;
                        timer.lastUpdate = timestamp;
                    }
                } else {
                    boolean resetTimer = config.isSessionTrackingEnabled();
                    if (!resetTimer) {
                        PreferenceStore store = appMeasurement.preferences;
                        AppMeasurement.checkInitialized(store);
                        resetTimer = store.inBackground.get();
                    }
                    if (resetTimer) {
                        ActivityTracker tracker2 = timer.tracker;
                        tracker2.checkOnWorkerThread();
                        timer.task.cancel();

                        timer.sessionStart = timestamp;
                        timer.lastUpdate = timestamp;
                    }
                }

                PauseHandle pauseHandle = tracker.pauseHandle;

                // pauseHandle.first holds the timeout posted by the last pause, or null when none
                // was posted, so the removal is skipped then.
                ActivityTracker tracker2 = (ActivityTracker) pauseHandle.second;
                tracker2.checkOnWorkerThread();

                AppMeasurement appMeasurement2 = tracker2.measurement;
                SessionTimeoutTask timeoutTask = (SessionTimeoutTask) pauseHandle.first;

                if (timeoutTask != null) {
                    tracker2.handler.removeCallbacks(timeoutTask);
                }

                PreferenceStore preferences = appMeasurement2.preferences;
                ScreenEventHandler screenEventHandler = appMeasurement2.eventHandler;
                AppMeasurement.checkInitialized(preferences);

                // The inBackground value set here is what the fallback check near the top of a
                // later resume reads.
                preferences.inBackground.set(false);
                tracker2.checkOnWorkerThread();

                tracker2.paused = false;

                if (appMeasurement2.config.isFlagEnabled(null, Flags.RETRY_TRIGGER_URI)) {
                    AppMeasurement.checkReady(screenEventHandler);
                    if (screenEventHandler.pendingTriggerRegistration) {
                        logger = appMeasurement2.logger;
                        AppMeasurement.checkStarted(logger);
                        logger.debug.log("Retrying trigger URI registration in foreground");
                        AppMeasurement.checkReady(screenEventHandler);
                        screenEventHandler.registerTriggerUris();
                    }
                }

                SessionTracker sessionTracker = tracker.sessionTracker;
                ActivityTracker sessionOwner = (ActivityTracker) sessionTracker.owner;
                sessionOwner.checkOnWorkerThread();

                AppMeasurement appMeasurement3 = sessionOwner.measurement;
                // onForeground gets the current wall-clock time, not this task's timestamp, and is
                // called only while measurement is enabled.
                if (appMeasurement3.isEnabled()) {
                    appMeasurement3.clock.getClass();
                    sessionTracker.onForeground(System.currentTimeMillis());
                }
                break;
            }
            default: {
                tracker.checkOnWorkerThread();

                tracker.checkInitialized();
                AppMeasurement appMeasurement = tracker.measurement;

                MeasurementLogger logger = appMeasurement.logger;
                AppMeasurement.checkStarted(logger);
                logger.debug.logValue(timestamp, "Activity paused, time");

                PauseHandle pauseHandle = tracker.pauseHandle;
                ActivityTracker tracker2 = (ActivityTracker) pauseHandle.second;
                tracker2.measurement.clock.getClass();

                long currentTime = System.currentTimeMillis();

                // The task gets the wall-clock time now and this task's timestamp; storing it in
                // pauseHandle.first lets the next resume remove it.
                SessionTimeoutTask timeoutTask = new SessionTimeoutTask(pauseHandle, currentTime, timestamp);
                pauseHandle.first = timeoutTask;

                // The timeout runs only if no resume removes it within the 2000 delay.
                tracker2.handler.postDelayed(timeoutTask, 2000L);

                // With session tracking enabled, a pause also cancels the session timer's task.
                if (appMeasurement.config.isSessionTrackingEnabled()) {
                    tracker.sessionTimer.task.cancel();
                }
            }
        }
    }
}
