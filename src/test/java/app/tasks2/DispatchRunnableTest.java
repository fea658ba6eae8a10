package app.tasks2;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.View;
import androidx.lifecycle.A_2;
import app.analytics.ScheduledRunner;
import app.analytics.ServiceComponent;
import app.auth.AuthCallback;
import app.callbacks.Callback;
import app.concurrent.ObservedFuture;
import app.concurrent.ResultFuture;
import app.core.*;
import app.dispatch.*;
import app.errors.TimeoutFailure;
import app.limits.BoundedWorker;
import app.loading.SessionBundle;
import app.menu.*;
import app.messaging.*;
import app.netstate.NetworkReceiver;
import app.network.ConnectivityMonitor;
import app.payload.ScheduledPayload;
import app.requests.NetworkRequest;
import app.verify.VerificationCallback;
import app.work.SessionRouter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.C_2;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> seen = new ArrayList<>();

    private class Recorder implements ResultFuture, EventSink, AuthCallback, VerificationCallback {
        public void onSuccess(Object result) {
            seen.add(result);
        }

        public void onFailure(Throwable error) {
            seen.add(error);
        }

        public void onMessage(ScheduledMessage message) {
            seen.add(message);
        }

        public void onPayload(ScheduledPayload payload) {
            seen.add(payload);
        }

        public void onAuthStateChanged(FirebaseAuth auth) {
            seen.add(auth);
        }

        public void onVerificationFailed(VerificationFailure failure) {
            seen.add(failure);
        }

        public String toString() {
            return "R";
        }
    }

    private static CompletableFuture failed(Throwable error) {
        CompletableFuture future = new CompletableFuture();
        future.completeExceptionally(error);
        return future;
    }

    @Test
    public void futureCallbackGetsValueCauseOrException() {
        Recorder callback = new Recorder();
        Exception cause = new Exception();
        CompletableFuture noCause = new CompletableFuture() {
            public Object get() throws ExecutionException {
                throw new ExecutionException(null);
            }
        };
        noCause.complete(null);
        for (Future f : asList(CompletableFuture.completedFuture("v"), failed(cause), noCause, new CompletableFuture())) {
            new DispatchRunnable(0, f, callback).run();
        }
        assertEquals(asList("v", cause), seen.subList(0, 2));
        assertTrue(seen.get(2) instanceof ExecutionException && seen.get(3) instanceof IllegalStateException);
        assertEquals("DispatchRunnable,R", new DispatchRunnable(0, null, callback).toString());
    }

    @Test
    public void scheduledRunnerRepostedFromMainRunOnceOffIt() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ServiceComponent component = new ServiceComponent(worker);
        ScheduledRunner runner = new ScheduledRunner(() -> seen.add(Looper.myLooper() == getMainLooper()));
        assertThrows(IllegalStateException.class, new DispatchRunnable(1, component, runner)::run);
        component.initialized = true;
        runner.scheduledAt = 5;
        new DispatchRunnable(1, component, runner).run();
        new DispatchRunnable(1, component, runner).run();
        worker.submit(() -> { }).get();
        worker.shutdown();
        assertEquals(asList(false), seen);
    }

    @Test
    public void futureCompletionReachesCallback() throws Exception {
        ObservedFuture input = new ObservedFuture();
        Callback callback = new Callback();
        FutureTask task = new FutureTask(input, callback);
        input.complete("v");
        assertEquals("v", callback.future.get());
        assertNull(task.inputFuture);
        ObservedFuture failing = new ObservedFuture();
        Callback failed = new Callback();
        new FutureTask(failing, failed);
        Exception cause = new Exception();
        failing.completeExceptionally(cause);
        assertSame(cause, assertThrows(ExecutionException.class, failed.future::get).getCause());
    }

    @Test
    public void eventSinkAndResultFuture() {
        Recorder sink = new Recorder();
        ScheduledMessage message = new ScheduledMessage() { };
        ScheduledPayload payload = new ScheduledPayload() { };
        Exception cause = new Exception();
        new DispatchRunnable(17, message, sink).run();
        new DispatchRunnable(19, sink, payload).run();
        new DispatchRunnable(18, CompletableFuture.completedFuture("r"), sink).run();
        new DispatchRunnable(18, failed(cause), sink).run();
        assertEquals(asList(message, payload, "r", cause), seen);
        assertEquals("DispatchRunnable{R}", new DispatchRunnable(18, null, sink).toString());
    }

    @Test
    public void boundedWorkerHandsBackAfter16Tasks() {
        List<Runnable> dispatched = new ArrayList<>();
        BoundedWorker worker = new BoundedWorker(new Scheduler(dispatched::add));
        Runnable task = () -> seen.add(1);
        for (int i = 0; i < 20; i++) {
            worker.queue.add(task);
        }
        DispatchRunnable runnable = new DispatchRunnable(20, task, worker);
        runnable.run();
        assertEquals(asList(16, runnable), asList(seen.size(), dispatched.get(0)));
        runnable.run();
        assertEquals(asList(21, 1), asList(seen.size(), dispatched.size()));
    }

    @Test
    public void pendingSessionFinished() {
        int[] loads = {0};
        SessionRouter router = new SessionRouter(Runnable::run, () -> ++loads[0]);
        router.observer = new A_2();
        SessionBundle first = new SessionBundle(router);
        router.currentTask = first;
        router.executePending();
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(1, 3, null), asList(router.observer.value, first.state, router.currentTask));
        SessionBundle cancelled = new SessionBundle(router);
        cancelled.cancelled.set(true);
        router.cancellingTask = cancelled;
        router.currentTask = new SessionBundle(router);
        router.executePending();
        new DispatchRunnable(21, 0, cancelled).run();
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(2, 3, null), asList(router.observer.value, cancelled.state, router.cancellingTask));
    }

    @Test
    public void networkRequestUsesStorageAppContext() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestHeaders().getFirst("Authorization"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        AppInstance instance = new AppInstance(app);
        NetworkRequest request = new NetworkRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/o");
        C_2 storage = new C_2(instance, () -> "tok", null);
        new DispatchRunnable(22, request, storage).run();
        server.stop(0);
        assertEquals(asList(204, "Firebase tok"), asList(request.resultCode, seen.get(0)));
        instance.deleted = true;
        assertThrows(IllegalStateException.class, new DispatchRunnable(22, request, storage)::run);
    }

    @Test
    public void ipcConnectedTimedOutOrFailed() throws Exception {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        IpcConnection connection = new IpcConnection(new IpcConnection.Client(app, executor));
        IpcRequest request = new IpcRequest(7, new Bundle());
        connection.queue.add(request);
        Messenger service = new Messenger(new Handler(getMainLooper(), m -> seen.add(m.arg1)));
        new DispatchRunnable(23, connection, service.getBinder()).run();
        executor.submit(() -> { }).get();
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(2, 7, request), asList(connection.state, seen.get(0), connection.requests.get(7)));
        new DispatchRunnable(24, connection, request).run();
        new DispatchRunnable(24, connection, request).run();
        executor.shutdownNow();
        assertEquals(asList(3, 0), asList(connection.state, connection.requests.size()));
        assertTrue(assertThrows(ExecutionException.class, request.result::get).getCause() instanceof TimeoutFailure);
        IpcConnection lost = new IpcConnection(null);
        IpcRequest queued = new IpcRequest(8, null);
        lost.queue.add(queued);
        new DispatchRunnable(23, lost, null).run();
        assertEquals(asList(4, true), asList(lost.state, queued.result.isCompletedExceptionally()));
    }

    @Test
    public void networkCallbackAndReceiverUnregistered() {
        ConnectivityMonitor monitor = new ConnectivityMonitor(app);
        assertEquals(1, shadowOf(monitor.connectivityManager).getNetworkCallbacks().size());
        monitor.unregister.run();
        assertTrue(shadowOf(monitor.connectivityManager).getNetworkCallbacks().isEmpty());
        NetworkReceiver receiver = new NetworkReceiver(monitor);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.registerReceiver(receiver, new IntentFilter(change.getAction()), Context.RECEIVER_NOT_EXPORTED);
        new DispatchRunnable(26, receiver, monitor).run();
        assertTrue(shadowOf(app).getReceiversForIntent(change).isEmpty());
    }

    @Test
    public void popupShownWhenAnchored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        shadowOf(getMainLooper()).idle();
        PopupHolder attached = new PopupHolder();
        PopupHolder detached = new PopupHolder();
        attached.anchor = anchor;
        detached.anchor = new View(activity);
        Popup shown = new Popup(new View(activity), anchor);
        Popup hidden = new Popup(new View(activity), detached.anchor);
        attached.pendingShow = detached.pendingShow = new Object();
        new DispatchRunnable(27, shown, attached).run();
        new DispatchRunnable(27, hidden, detached).run();
        assertEquals(asList(true, shown, null, false, null, null), asList(shown.window.isShowing(), attached.activePopup,
                attached.pendingShow, hidden.window.isShowing(), detached.activePopup, detached.pendingShow));
    }

    @Test
    public void authStateAndVerificationFailureDelivered() {
        Recorder callback = new Recorder();
        FirebaseAuth auth = new FirebaseAuth();
        VerificationFailure failure = new VerificationFailure("bad code");
        new DispatchRunnable(auth, callback).run();
        new DispatchRunnable(29, callback, failure).run();
        new DispatchRunnable(40, callback, failure).run();
        assertEquals(asList(auth, failure, failure), seen);
    }
}
