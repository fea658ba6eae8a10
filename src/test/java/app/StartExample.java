package app;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.analytics.AppMeasurement;
import app.analytics.LifecycleTask;
import app.analytics.Runtimes;
import app.startup.Completion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The README's example: starts the runtime on a Context and sends one activity resume. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void startAndResume() {
        AppMeasurement measurement = Runtimes.start(null, new Completion(null, 0L));
        Runtimes.run(measurement, new LifecycleTask(measurement.activityTracker, SystemClock.elapsedRealtime(), 0));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            System.out.println(item.msg);
            logged |= item.msg.startsWith("Activity resumed, time");
        }
        assertTrue(logged);
    }
}
