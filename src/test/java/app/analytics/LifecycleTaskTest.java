package app.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.os.Looper;
import app.startup.Completion;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTaskTest {
    private final AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
    private final ActivityTracker t = m.activityTracker;

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Runtimes.run(m, () -> { });
    }

    @Test
    public void resumeWithinTwoSecondsCancelsTheTimeout() {
        Runtimes.run(m, new LifecycleTask(t, 1000L, 1));
        idle(1999);
        Runtimes.run(m, new LifecycleTask(t, 3000L, 0));
        idle(10000);
        assertFalse(t.paused);
        assertFalse(m.preferences.inBackground.get());
    }

    @Test
    public void resumeAfterTheTimeoutFindsTheAppBackgrounded() {
        Runtimes.run(m, new LifecycleTask(t, 1500L, 1));
        idle(1999);
        assertFalse(t.paused);
        idle(1);
        assertTrue(t.paused);
        assertTrue(m.preferences.inBackground.get());
        assertEquals(1500L, t.sessionTimer.engagementMillis);
        Runtimes.run(m, m.eventHandler::registerTriggerUris);
        assertNull(m.triggers.observer);

        Runtimes.run(m, new LifecycleTask(t, 9000L, 0));
        assertNotNull(m.triggers.observer);
        assertFalse(t.paused);
        assertFalse(m.preferences.inBackground.get());
        assertEquals(9000L, t.sessionTimer.sessionStart);
    }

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
        assertEquals(0L, t.sessionTimer.engagementMillis);
        shadowOf(m.context.getPackageManager()).getInternalMutablePackageInfo(pkg).setLongVersionCode(242600);
        background(1800L);
        assertEquals(1800L, t.sessionTimer.engagementMillis);

        client.service = null;
        Flags.sgtmUpload.value = true;
        m.config.overrides = pkg;
        background(1800L);
        Flags.sgtmUpload.value = false;
        assertEquals(java.util.List.of("2 " + pkg), sender.got);
        assertEquals(1, client.queue.size());
        assertTrue(client.bound);
        assertEquals(1000L, m.context.getSystemService(JobScheduler.class).getPendingJob(DelayedUpload.JOB_ID).getMinLatencyMillis());
    }
}
