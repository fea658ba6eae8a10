/*
 * Drives the activity tracker through real activity pauses and resumes and through LifecycleTask
 * runs, with idle moving the main looper's clock forward. A pause counts as going to the
 * background only after 2000 ms pass without a resume. At that point the preferences are marked as
 * in the background and log lines are written; a later resume clears the mark and starts a new
 * session. Background runs are checked for recorded engagement time, for snapshots sent to the
 * service, and for the upload work queued when there is no service.
 */
package app.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.os.Looper;
import android.os.SystemClock;
import app.startup.Completion;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTaskTest {
    private final AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
    private final ActivityTracker t = m.activityTracker;

    /**
     * Runs an empty task on the worker before and after moving the main looper forward, so work
     * posted from the worker to the main thread and back gets through.
     */
    private void idle(long millis) {
        Runtimes.run(m, () -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Runtimes.run(m, () -> { });
    }

    @Test
    public void activityResumesAndPausesReachTheTrackerThroughTheApplication() {
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).setup();
        a.pause();
        // A resume within 1999 ms of the pause never lets the tracker reach the background state.
        idle(1999);
        a.resume();
        idle(10000);
        assertFalse(t.paused);
        long paused = SystemClock.elapsedRealtime();
        a.pause();
        // 1999 ms after the pause the tracker is not yet paused; one more millisecond makes 2000
        // ms, and then it is.
        idle(1999);
        assertFalse(t.paused);
        idle(1);
        assertTrue(t.paused);
        assertTrue(m.preferences.inBackground.get());
        List<String> log = new ArrayList<>();
        ShadowLog.getLogsForTag("FA").forEach(item -> log.add(item.msg));
        // The logged resume time is 10000 ms before the pause, because the clock moved 10000 ms
        // between the two.
        assertTrue(log.toString(), log.containsAll(List.of("Activity resumed, time: " + (paused - 10000),
                "Activity paused, time: " + paused, "Application going to the background")));
        assertTrue(log.stream().anyMatch(line -> line.startsWith("Application backgrounded at: timestamp_millis")));
        // While the app is in the background, registering trigger URIs sets no observer; the
        // observer appears only after the app resumes.
        Runtimes.run(m, m.eventHandler::registerTriggerUris);
        assertNull(m.triggers.observer);

        a.resume();
        idle(0);
        assertNotNull(m.triggers.observer);
        assertFalse(t.paused);
        assertFalse(m.preferences.inBackground.get());
        // The resume came 1999 + 1 ms after the pause, so the new session starts at paused + 2000.
        assertEquals(paused + 2000, t.sessionTimer.sessionStart);
    }

    /**
     * Runs a LifecycleTask of kind 1 with the given time on the worker, then lets 2000 ms pass so
     * any timed work settles.
     */
    private void background(long time) {
        Runtimes.run(m, new LifecycleTask(t, time, 1));
        idle(2000);
    }

    @Test
    public void backgroundSendsSnapshotToNewServicesAndSchedulesBatchUpload() {
        ScreenTaskTest.Sender sender = new ScreenTaskTest.Sender();
        ScreenTracker client = m.screenTracker;
        String pkg = m.context.getPackageName();
        client.service = sender;
        background(800L);
        // The 800 ms run leaves engagement at 0. Once the installed version code is raised, the
        // 1800 ms run is recorded as engagement.
        assertEquals(0L, t.sessionTimer.engagementMillis);
        shadowOf(m.context.getPackageManager()).getInternalMutablePackageInfo(pkg).setLongVersionCode(242600);
        background(1800L);
        assertEquals(1800L, t.sessionTimer.engagementMillis);

        client.service = null;
        Flags.sgtmUpload.value = true;
        m.config.overrides = pkg;
        background(1800L);
        Flags.sgtmUpload.value = false;
        // Only one snapshot reached the sender, from the runs while it was set. With the service
        // cleared, the third run queues one item, marks the tracker bound and schedules the upload
        // job with a 1000 ms minimum latency.
        assertEquals(List.of("2 " + pkg), sender.got);
        assertEquals(1, client.queue.size());
        assertTrue(client.bound);
        assertEquals(1000L, m.context.getSystemService(JobScheduler.class).getPendingJob(DelayedUpload.JOB_ID).getMinLatencyMillis());
    }
}
