package app.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.os.Bundle;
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
        assertEquals(0L, t.sessionTimer.engagementMillis);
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

        Runtimes.run(m, new LifecycleTask(t, 9000L, 0));
        assertFalse(t.paused);
        assertFalse(m.preferences.inBackground.get());
        assertEquals(9000L, t.sessionTimer.sessionStart);
        assertEquals(9000L, t.sessionTimer.lastUpdate);
    }

    private void background(long time) {
        Runtimes.run(m, new TaskRunnable(new SessionTimeoutTask(t.pauseHandle, 7L, time), 3));
    }

    @Test
    public void backgroundSendsSnapshotToNewServicesAndSchedulesBatchUpload() {
        ScreenTaskTest.Sender sender = new ScreenTaskTest.Sender();
        m.screenTracker.service = sender;
        background(800L);
        assertEquals(0L, t.sessionTimer.engagementMillis);
        assertTrue(sender.got.isEmpty());

        shadowOf(m.context.getPackageManager()).getInternalMutablePackageInfo(m.context.getPackageName()).setLongVersionCode(242600);
        background(1800L);
        assertEquals(1800L, t.sessionTimer.engagementMillis);
        assertEquals("2 " + m.context.getPackageName(), sender.got.get(0));

        m.screenTracker.service = null;
        Flags.sgtmUpload.value = true;
        m.config.overrides = m.context.getPackageName();
        try {
            background(1800L);
        } finally {
            Flags.sgtmUpload.value = false;
        }
        assertEquals(1, sender.got.size());
        assertEquals(1, m.screenTracker.queue.size());
        assertTrue(m.screenTracker.bound);
        JobScheduler jobs = m.context.getSystemService(JobScheduler.class);
        assertEquals(1000L, jobs.getPendingJob(DelayedUpload.JOB_ID).getMinLatencyMillis());
    }
}
