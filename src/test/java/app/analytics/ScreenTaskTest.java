/*
 * Robolectric tests for screen tracking. Each test gets a fresh runtime from Runtimes.start with
 * no metadata and drives ScreenTask, TargetResetTask, DispatchRunnable and TaskRunnable against
 * that runtime's screen tracker and connection. Runtimes.run flushes the runtime's worker. settle
 * alternates worker and main-looper idling so that service binds, and the callbacks they post, run
 * to their end before assertions. Sender implements ScreenSender as a local Binder and records
 * every screen it receives as a string, or throws RemoteException when fail is set.
 */
package app.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.*;
import app.connection.ConnectionStatus;
import app.startup.Completion;
import app.tasks2.DispatchRunnable;
import com.google.android.gms.measurement.AppMeasurementService;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenTaskTest {
    /**
     * Attaching itself under DESCRIPTOR makes an interface lookup on this binder return the same
     * object, so the tracker calls it in-process.
     */
    static class Sender extends Binder implements ScreenSender {
        final List<String> got = new ArrayList<>();
        /**
         * When set, sendCurrentScreen throws before recording, so the test can check that a failed
         * send adds nothing and does not escape the runnable.
         */
        boolean fail;

        Sender() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public void sendCurrentScreen(long id, String name, String className, String pkg) throws RemoteException {
            if (fail) {
                throw new RemoteException();
            }
            // An empty screen is recorded as, for example, "0 null null" followed by the package
            // name.
            got.add(id + " " + name + " " + className + " " + pkg);
        }

        /**
         * The boolean from List.add is what this returns.
         */
        public Object send(int kind, ScreenInfo app, Object data) {
            return got.add(kind + " " + app.appId);
        }
    }

    /**
     * Built per test instance, so no test sees another test's stored events or tracker state.
     */
    private final AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
    private final ScreenTracker t = m.screenTracker;
    private final Sender sender = new Sender();
    private final String pkg = m.context.getPackageName();

    @Test
    public void screenTasksLogViewsSendThemToTheUploadSideAndResetTheTarget() {
        Bundle params = new Bundle();
        // The first stored event carries the logged name under the _n key.
        Runtimes.run(m, new ScreenTask(m.eventHandler, "app", "level_up", params, 4L, 1));
        assertEquals("level_up", m.getStorage().events.get(0).getString("_n"));

        ResettableState s = new ResettableState(m);
        s.register();
        AppMeasurementService service = Robolectric.setupService(AppMeasurementService.class);
        // Binding to the tracker's service component now returns the real measurement service's
        // binder, whose upload side the later assertions read.
        shadowOf((Application) m.context).setComponentNameAndServiceForBindService(new ComponentName(m.context, ScreenTracker.SERVICE), service.onBind(null));
        // The test expects this key not to be copied into the logged screen_view.
        params.putString("screen_name", "x");
        ScreenEvent home = new ScreenEvent("home", "app.Home", 1L);
        ScreenEvent cart = new ScreenEvent("cart", "app.Cart", 2L);
        // Cart is the new screen and home the previous one; the task must make cart current, log a
        // view naming home as previous, and pass cart with this package to the upload controller.
        Runtimes.run(m, new ScreenTask(s, params, cart, home, 8L));
        settle();
        assertSame(cart, s.current);
        Bundle view = m.getStorage().events.get(1);
        assertEquals("screen_view", view.getString("_n"));
        assertEquals("home", view.getString("previous_screen"));
        assertFalse(view.containsKey("screen_name"));
        UploadController c = service.uploadSide.controller;
        assertEquals(List.of("cart", "app.Cart", 2L, pkg), List.of(c.lastScreenEvent.name, c.lastScreenEvent.className, c.lastScreenEvent.screenId, c.lastClassName));
        // Dispatching with no screen event is expected to clear the controller's last screen
        // event.
        Runtimes.run(m, () -> t.enqueue(new DispatchRunnable(t, null)));
        settle();
        assertNull(c.lastScreenEvent);

        s.pending = home;
        // Kind 0 promotes the pending screen to current; kind 1 then clears the pending screen.
        new TargetResetTask(s, 0).run();
        assertSame(home, s.current);
        new TargetResetTask(s, 1).run();
        assertNull(s.pending);
    }

    @Test
    public void currentScreenGoesToTheServiceOnlyWhenConnected() {
        // No service is set yet, so this run must record nothing; only the second run, with a null
        // event, records an entry, and the failing third run adds none.
        new DispatchRunnable(t, null).run();
        t.service = sender;
        new DispatchRunnable(t, null).run();
        sender.fail = true;
        new DispatchRunnable(t, new ScreenEvent("a", "b", 3L)).run();
        assertEquals(List.of("0 null null " + pkg), sender.got);
    }

    /**
     * The first flush runs worker tasks that start binds, the main-looper idle delivers the bind
     * callbacks, and the second flush runs worker work those callbacks queued.
     */
    private void settle() {
        Runtimes.run(m, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        Runtimes.run(m, () -> { });
    }

    @Test
    public void lostServiceIsReconnectedAtOnceOrAfterTheDelayFor7777() throws Exception {
        ComponentName name = new ComponentName(m.context, ScreenTracker.SERVICE);
        shadowOf((Application) m.context).setComponentNameAndServiceForBindService(name, sender);
        t.service = sender;
        // Both the disconnect message and TaskRunnable kind 1 are expected to drop the current
        // service.
        new DispatchRunnable(12, name, t.connection).run();
        assertNull(t.service);
        t.service = sender;
        new TaskRunnable(t.connection, 1).run();
        assertNull(t.service);

        // Status 2 leads to an immediate reconnect once the looper has settled.
        Runtimes.run(m, new DispatchRunnable(13, new ConnectionStatus(2), t.connection));
        settle();
        assertSame(sender, t.service);

        // The 1000 ms delay is in force only while the 7777 status is handled.
        Flags.reconnectDelay.value = 1000L;
        Runtimes.run(m, new DispatchRunnable(13, new ConnectionStatus(7777), t.connection));
        Flags.reconnectDelay.value = 5000L;
        settle();
        // The reconnect is delayed, so right after settling there is still no service.
        assertNull(t.service);
        // The test relies on shutdown still running the already-scheduled reconnect before the
        // executor terminates within five seconds.
        t.executor.shutdown();
        assertTrue(t.executor.awaitTermination(5, TimeUnit.SECONDS));
        settle();
        assertSame(sender, t.service);
    }
}
