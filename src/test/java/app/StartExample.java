/*
 * Runs the runtime end to end under Robolectric. It starts the measurement runtime, binds the
 * screen tracker's service name to a real measurement service, resumes an activity and enqueues a
 * screen event on the runtime's executor. It then checks that the service's upload side recorded
 * the event. The FA log lines are printed so the path the event took can be read after the run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import app.analytics.AppMeasurement;
import app.analytics.ScreenEvent;
import app.analytics.ScreenTracker;
import app.startup.Completion;
import app.tasks2.DispatchRunnable;
import com.google.android.gms.measurement.AppMeasurementService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The README's example: starts the runtime, resumes an activity and sends a screen to the upload side. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void startAndSendAScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppMeasurement measurement = AppMeasurement.start(app, new Completion(null, 0L));
        // The host's part: the measurement service that the runtime binds to.
        AppMeasurementService service = Robolectric.setupService(AppMeasurementService.class);
        // Without this binding, the shadowed bindService has no binder to return for the tracker's
        // service component, so the event would have no service to reach.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenTracker.SERVICE), service.onBind(null));

        Robolectric.buildActivity(Activity.class).setup();
        measurement.executor.execute(() -> {
            ScreenTracker tracker = measurement.getScreenTracker();
            tracker.enqueue(new DispatchRunnable(tracker, new ScreenEvent("home", "app.Home", 1L)));
        });
        // Draining the worker, then the main looper, then the worker again lets work that moves
        // from one thread to the other and back finish before the assertion runs.
        shadowOf(measurement.executor.looper).idle();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(measurement.executor.looper).idle();

        ShadowLog.getLogsForTag("FA").forEach(item -> System.out.println(item.msg));
        // The event's name, "home", must arrive unchanged at the controller behind the bound
        // service.
        assertEquals("home", service.uploadSide.controller.lastScreenEvent.name);
    }
}
