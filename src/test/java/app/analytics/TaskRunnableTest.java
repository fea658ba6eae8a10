package app.analytics;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.*;
import android.graphics.drawable.StateListDrawable;
import android.os.*;
import android.view.View;
import androidx.appcompat.widget.*;
import androidx.lifecycle.A_2;
import androidx.recyclerview.widget.*;
import app.callbacks.Callback;
import app.concurrent.ObservedFuture;
import app.tasks2.FutureTask;
import channels.*;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.tasks.TaskCompletionSource;
import connection.SignOutCallback;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.time.Duration;
import java.util.*;
import jobs.WorkItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import power.WakeLockWrapper;
import recycler.*;
import state.*;
import timing.ScheduledCallback;
import ui.*;
import util.*;
import widgets.*;
import work.WorkProcessor;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void wakeLockForceReleasedOnTimeout() {
        WakeLockWrapper lock = new WakeLockWrapper(app, "sync");
        lock.acquire(1000);
        lock.acquire(1000);
        idle(999);
        assertTrue(lock.isHeld());
        idle(1);
        assertFalse(lock.isHeld());
        assertEquals(0, lock.refCount);
    }

    @Test
    public void scheduledCallbackCancelledOnce() {
        int[] runs = {0};
        ScheduledCallback scheduled = new ScheduledCallback(new Handler(getMainLooper()), () -> runs[0]++, 100);
        new TaskRunnable(scheduled, 8).run();
        new TaskRunnable(scheduled, 8).run();
        idle(200);
        scheduled.callback.run();
        assertEquals(0, runs[0]);
    }

    @Test
    public void sequentialExecutorDrainsInOrderAndRestoresInterrupt() {
        List<Object> log = new ArrayList<>();
        SequentialExecutor executor = new SequentialExecutor(Runnable::run);
        executor.execute(() -> {
            log.add("a");
            executor.execute(() -> log.add(Thread.currentThread().isInterrupted()));
            executor.execute(() -> {
                throw new IllegalStateException();
            });
            executor.execute(() -> log.add("c"));
            Thread.currentThread().interrupt();
        });
        assertTrue(Thread.interrupted());
        assertEquals(asList("a", false, "c"), log);
        assertEquals(asList(1, 1L), asList(executor.state, executor.runCount));
    }

    @Test
    public void futureCancelled() {
        ObservedFuture input = new ObservedFuture();
        Callback callback = new Callback();
        new TaskRunnable(new FutureTask(input, callback), 10).run();
        assertTrue(input.isCancelled() && callback.future.isCancelled());
    }

    @Test
    public void holdersCleared() {
        tasks.PairHolder pair = new tasks.PairHolder();
        pair.first = 1;
        pair.second = 2;
        new TaskRunnable(pair, 11).run();
        assertEquals(asList(null, null), asList(pair.first, pair.second));
    }

    @Test
    public void stateMachineBackToInitialWhenActive() {
        StateMachine idle = new StateMachine();
        StateMachine active = new StateMachine();
        active.state = State.Running;
        new TaskRunnable(idle, 12).run();
        new TaskRunnable(active, 12).run();
        assertEquals(asList(null, State.Initial, status.Outcome.EMPTY), asList(idle.outcome, active.state, active.outcome));
    }

    @Test
    public void dialogDismissReported() {
        DialogHost host = new DialogHost();
        host.dialog = new Dialog(app);
        Object[] seen = {null};
        host.dismissListener = d -> seen[0] = d;
        new TaskRunnable(host, 13).run();
        assertSame(host.dialog, seen[0]);
    }

    @Test
    public void fragmentNodeAndPendingActions() {
        FragmentNode node = new FragmentNode();
        new TaskRunnable(node, 14).run();
        assertNull(node.info);
        node.view = new View(app);
        new TaskRunnable(node, 14).run();
        assertNotNull(node.info);
        FragmentController controller = new FragmentController();
        List<Integer> ran = new ArrayList<>();
        controller.pending.add((Runnable) () -> ran.add(1));
        controller.pending.add((Runnable) () -> ran.add(2));
        new TaskRunnable(controller, 15).run();
        assertEquals(asList(1, 2), ran);
    }

    @Test
    public void liveDataDeliversLastPostedValue() {
        A_2 data = new A_2();
        data.i("a");
        data.i("b");
        assertNull(data.value);
        idle(0);
        assertEquals("b", data.value);
        assertSame(A_2.k, data.f);
    }

    private static WorkItem item(String action, List<String> done) {
        Intent intent = new Intent(action);
        return new WorkItem() {
            public Intent getIntent() {
                return intent;
            }

            public void complete() {
                done.add(action);
            }
        };
    }

    @Test
    public void backgroundMessagesDequeuedAndCompleted() throws Exception {
        FlutterFirebaseMessagingBackgroundService service = Robolectric.setupService(FlutterFirebaseMessagingBackgroundService.class);
        AppGlobals.appContext = app;
        List<String> done = new ArrayList<>();
        WorkProcessor processor = new WorkProcessor(service, new Handler(getMainLooper()));
        service.e.add(item("logged", done));
        new TaskRunnable(processor, 18).run();
        app.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().putLong("callback_handle", 5).commit();
        service.e.add(item("parked", done));
        new TaskRunnable(processor, 18).run();
        assertEquals("parked", ((Intent) FlutterFirebaseMessagingBackgroundService.s.remove(0)).getAction());
        assertFalse(shadowOf(service).isStoppedBySelf());
        idle(0);
        assertTrue(shadowOf(service).isStoppedBySelf());
        FlutterFirebaseMessagingBackgroundService.t.d.set(true);
        service.e.add(item("handled", done));
        Thread worker = new Thread(new TaskRunnable(processor, 18));
        worker.start();
        while (worker.isAlive()) {
            idle(1);
        }
        FlutterFirebaseMessagingBackgroundService.t.d.set(false);
        assertEquals(asList("logged", "parked", "handled"), done);
        assertTrue(FlutterFirebaseMessagingBackgroundService.s.isEmpty());
    }

    @Test
    public void apiClientConnectsDisconnectsAndReportsStatus() {
        E_2 api = new E_2();
        new TaskRunnable(api, 19).run();
        assertTrue(api.b.connected);
        new TaskRunnable(new SignOutCallback(api)).run();
        assertFalse(api.b.connected);
        assertEquals(E_2.Client.class.getName() + " disconnecting because it was signed out.", api.b.reason);
        S_2 signIn = new S_2();
        new TaskRunnable(signIn).run();
        assertEquals(4, signIn.i.result.code);
    }

    @Test
    public void scrollbarFadesOutFromShownStates() {
        ScrollbarFader fading = new ScrollbarFader();
        fading.animator.start();
        fading.animationState = 1;
        new TaskRunnable(fading, 22).run();
        ScrollbarFader hidden = new ScrollbarFader();
        new TaskRunnable(hidden, 22).run();
        assertEquals(asList(3, true, 500L, 0, false), asList(fading.animationState, fading.animator.isRunning(),
                fading.animator.getDuration(), hidden.animationState, hidden.animator.isStarted()));
    }

    @Test
    public void recyclerRunsPendingAnimations() {
        RecyclerView list = new RecyclerView();
        DefaultAnimator animator = new DefaultAnimator();
        list.O = animator;
        new TaskRunnable(list, 23).run();
        animator.pendingMoves.add("move");
        assertThrows(ClassCastException.class, new TaskRunnable(list, 23)::run);
        assertEquals(asList(true, asList(asList("move"))), asList(animator.pendingMoves.isEmpty(), animator.movesList));
    }

    @Test
    public void staggeredGridChecksForGaps() {
        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager();
        grid.hasGaps = true;
        new TaskRunnable(grid, 24).run();
        new TaskRunnable(grid, 24).run();
        assertEquals(1, grid.layoutRequests);
    }

    @Test
    public void rpcTimeoutFailsTaskOnce() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        new TaskRunnable(source, 25).run();
        new TaskRunnable(source, 25).run();
        assertEquals("TIMEOUT", source.getTask().getException().getMessage());
        assertEquals(1, ShadowLog.getLogsForTag("Rpc").size());
    }

    @Test
    public void statefulViewRefreshed() {
        StatefulView view = new StatefulView(app);
        StateListDrawable background = new StateListDrawable();
        view.setBackground(background);
        background.setState(new int[0]);
        view.pendingCallback = new Object();
        new TaskRunnable(view, 26).run();
        assertNull(view.pendingCallback);
        assertArrayEquals(view.getDrawableState(), background.getState());
    }

    @Test
    public void toolbarOverflowHidden() {
        OverflowPresenter presenter = new OverflowPresenter();
        presenter.anchor = new View(app);
        Runnable show = () -> fail();
        presenter.pendingShow = show;
        presenter.anchor.post(show);
        Toolbar toolbar = new Toolbar();
        new TaskRunnable(toolbar, 27).run();
        toolbar.a = new ActionMenuView();
        toolbar.a.D = presenter;
        new TaskRunnable(toolbar, 27).run();
        assertNull(presenter.pendingShow);
    }

    @Test
    public void channelClosedOrFinished() {
        Channel channel = new Channel();
        channel.queue.add("m");
        new TaskRunnable(new ChannelHandle(channel), 28).run();
        assertEquals(asList(true, 1), asList(channel.closed, channel.queue.size()));
        new TaskRunnable(new ChannelWatcher(channel), 40).run();
        assertTrue(channel.queue.isEmpty());
    }
}
