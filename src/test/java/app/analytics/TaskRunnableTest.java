/*
 * Robolectric tests that run TaskRunnable against many unrelated targets — wake locks, scheduled
 * callbacks, a sequential executor, futures, holders, dialogs, fragments, scroll and list widgets,
 * completion sources, views, toolbars and channels — and check each target's state afterwards.
 * Most tests pick the behaviour with an integer kind through the run helper, which runs one
 * TaskRunnable on the test thread; idle then advances the main looper's clock so posted or delayed
 * work fires. Another group starts the messaging background service by intent, by job binding and
 * by overlapping start commands. Those tests wait on its executor and then the main looper before
 * reading stop ids and logs, using the StopRecorder shadow in one of them.
 */
package app.analytics;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.*;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Binder;
import android.os.Handler;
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
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowService;
import recycler.*;
import state.*;
import ui.*;
import widgets.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Values handed to callbacks are appended in the order they arrive, so assertions check both
     * content and order.
     */
    private final List<Object> seen = new ArrayList<>();

    private static void idle(long millis) {
        // Advances the looper clock by the given time and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void run(Object target, int kind) {
        // Runs synchronously on the test thread, so effects are visible as soon as it returns.
        new TaskRunnable(target, kind).run();
    }

    @Test
    public void wakeLockForceReleased() {
        power.WakeLockWrapper lock = new power.WakeLockWrapper(app, "sync");
        // The second, longer acquire does not extend the hold: after 1000 ms the test expects the
        // lock to be released.
        lock.acquire(1000);
        lock.acquire(9000);
        idle(1000);
        assertFalse(lock.isHeld());
    }

    @Test
    public void callbackCancelledOnce() {
        timing.ScheduledCallback scheduled = new timing.ScheduledCallback(new Handler(getMainLooper()), () -> seen.add(1), 100);
        // Running kind 8 twice must leave the callback unposted, and the second run must not fail
        // on an already-cancelled callback.
        run(scheduled, 8);
        run(scheduled, 8);
        assertFalse(scheduled.handler.hasCallbacks(scheduled.callback));
    }

    @Test
    public void sequentialExecutorDrained() {
        // The delegate runs each task inline on the test thread, so tasks queued from inside a
        // task run after it, still within the outer execute call.
        util.SequentialExecutor executor = new util.SequentialExecutor(Runnable::run);
        executor.execute(() -> {
            executor.execute(() -> seen.add(Thread.currentThread().isInterrupted()));
            executor.execute(() -> seen.add("c"));
            // The interrupt raised here must not be visible to the tasks that follow, yet it must
            // still be set on the thread when execute returns; Thread.interrupted below checks
            // that and clears it so it does not reach later tests.
            Thread.currentThread().interrupt();
        });
        assertTrue(Thread.interrupted());
        assertEquals(asList(false, "c", 1, 1L), asList(seen.get(0), seen.get(1), executor.state, executor.runCount));
    }

    @Test
    public void futureCancelled() {
        ObservedFuture input = new ObservedFuture();
        Callback callback = new Callback();
        // Kind 10 is expected to cancel both the observed input future and the callback's own
        // future.
        run(new FutureTask(input, callback), 10);
        assertTrue(input.isCancelled() && callback.future.isCancelled());
    }

    @Test
    public void holdersDialogAndFragments() {
        tasks.PairHolder pair = new tasks.PairHolder();
        pair.first = pair.second = 1;
        // Kind 11 clears both fields of the pair.
        run(pair, 11);
        StateMachine machine = new StateMachine();
        machine.state = State.Running;
        // Only a machine in the Running state is reset to Initial with an EMPTY outcome; the
        // second machine, never running, keeps a null outcome.
        run(machine, 12);
        StateMachine rest = new StateMachine();
        run(rest, 12);
        DialogHost host = new DialogHost();
        host.dialog = new Dialog(app);
        host.dismissListener = seen::add;
        // The dismiss listener is expected to receive the dialog itself, which becomes the first
        // value in seen.
        run(host, 13);
        FragmentNode node = new FragmentNode();
        node.view = new View(app);
        run(node, 14);
        ui.FragmentController controller = new ui.FragmentController();
        controller.pending.add((Runnable) () -> seen.add(2));
        // Kind 15 is expected to run the pending runnable, which records 2.
        run(controller, 15);
        assertEquals(asList(null, null, State.Initial, status.Outcome.EMPTY, true, host.dialog, 2, null), asList(pair.first, pair.second,
                machine.state, machine.outcome, node.info != null, seen.get(0), seen.get(1), rest.outcome));
    }

    @Test
    public void liveDataDelivers() {
        A_2 data = new A_2();
        data.i("a");
        data.i("b");
        idle(0);
        assertEquals(asList("b", A_2.k), asList(data.value, data.f));
    }

    private int startMessage(String action) throws Exception {
        // Start id 7 is the value the stop assertions compare against.
        var service = Robolectric.buildService(FlutterFirebaseMessagingBackgroundService.class, new Intent(action))
                .create().startCommand(0, 7).get();
        // Waiting on an empty task queued after the start lets the work from startCommand finish
        // before the stop id is read.
        service.executor.submit(() -> { }).get();
        return shadowOf(service).getStopSelfId();
    }

    @Test
    public void backgroundMessages() throws Exception {
        assertEquals(7, startMessage("logged"));
        // With no stored callback handle the message is expected to be logged at WARN under this
        // tag.
        assertEquals(android.util.Log.WARN, org.robolectric.shadows.ShadowLog.getLogsForTag("FLTFireMsgService").get(0).type);
        // The next start sees this stored handle, and the test expects its intent to be held by
        // the service rather than only logged, with the service still stopped under id 7.
        app.getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit().putLong("callback_handle", 5).commit();
        assertEquals(7, startMessage("parked"));
        assertEquals("parked", ((Intent) FlutterFirebaseMessagingBackgroundService.s.remove(0)).getAction());
    }

    @Test
    public void backgroundMessagesArriveAsAJob() throws Exception {
        // Each work item gets its own id so the completed ids show the order in which the service
        // handled them.
        var service = Robolectric.setupService(FlutterFirebaseMessagingBackgroundService.class);
        ArrayDeque<JobWorkItem> work = new ArrayDeque<>();
        for (int id : new int[] {1, 2}) {
            work.add(new JobWorkItem(new Intent("job")));
            work.getLast().setWorkId(id);
        }
        // The job scheduler's side: its callback serves the work items and records each one completed.
        Binder callback = new Binder();
        callback.attachInterface((IJobCallback) Proxy.newProxyInstance(IJobCallback.class.getClassLoader(), new Class[] {IJobCallback.class}, (proxy, method, args) ->
                method.getName().equals("dequeueWork") ? work.poll() : method.getName().equals("completeWork") ? seen.add(args[1]) : null), "android.app.job.IJobCallback");
        // The callback binder goes in first, so the service's dequeue and complete calls reach the
        // proxy; the remaining fields are left empty or false.
        JobParameters params = new JobParameters(callback, null, 1, null, null, null, 0, false, false, false, null, null, null);
        IJobService job = IJobService.Stub.asInterface(service.onBind(null));
        job.startJob(params);
        // The job's work is posted to the main looper and then handed to the executor, so both are
        // drained before the checks.
        idle(0);
        service.executor.submit(() -> { }).get();
        assertEquals(asList(1, 2), seen);
        assertEquals(2, org.robolectric.shadows.ShadowLog.getLogsForTag("FLTFireMsgService").size());
        // Stopping after the work is done is expected to drop the job parameters the service kept.
        job.stopJob(params);
        idle(0);
        assertNull(service.a.params);
    }

    /**
     * Records every stopSelf call, with -1 for the form without an id, so a test can check which
     * ids were used and in which order.
     */
    @Implements(Service.class)
    public static class StopRecorder extends ShadowService {
        final List<Integer> stops = new ArrayList<>();

        @Implementation
        protected void stopSelf() {
            stops.add(-1);
        }

        @Implementation
        protected void stopSelf(int startId) {
            stops.add(startId);
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = StopRecorder.class)
    public void overlappingStartsStopOnlyWithTheLastStartId() throws Exception {
        var controller = Robolectric.buildService(FlutterFirebaseMessagingBackgroundService.class).create().startCommand(0, 1);
        controller.get().executor.submit(() -> { }).get();
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        // The latch blocks the executor so that the second start stays queued while the first
        // start's end runs.
        controller.get().executor.submit(() -> { hold.await(); return null; });
        controller.startCommand(0, 2);
        // Start 1's end runs while start 2 is still queued.
        idle(0);
        hold.countDown();
        controller.get().executor.submit(() -> { }).get();
        idle(0);
        // stopSelf with an id stops the service only when that id is the latest start, so the
        // first call, made while start 2 is pending, leaves it running; the test expects two
        // id-based calls and no plain stopSelf.
        assertEquals(asList(1, 2), ((StopRecorder) Shadow.extract(controller.get())).stops);
    }

    @Test
    public void apiClient() {
        E_2 api = new E_2();
        S_2 signIn = new S_2();
        // Kind 19 is expected to connect the client, and running the sign-in object yields result
        // code 4.
        run(api, 19);
        new TaskRunnable(signIn).run();
        assertEquals(asList(true, 4), asList(api.b.connected, signIn.i.result.code));
        // The sign-out callback is expected to disconnect the client with a reason naming the
        // client class.
        new TaskRunnable(new connection.SignOutCallback(api)).run();
        assertEquals(E_2.Client.class.getName() + " disconnecting because it was signed out.", api.b.reason);
    }

    @Test
    public void scrollbarFadesOut() {
        ScrollbarFader fader = new ScrollbarFader();
        fader.animator.start();
        fader.animationState = 1;
        // From animationState 1, kind 22 is expected to move to state 3 and leave the animator
        // running with a 500 ms duration.
        run(fader, 22);
        assertEquals(asList(3, true, 500L), asList(fader.animationState, fader.animator.isRunning(), fader.animator.getDuration()));
    }

    @Test
    public void recyclerAndGrid() {
        RecyclerView list = new RecyclerView();
        DefaultAnimator animator = new DefaultAnimator();
        list.O = animator;
        animator.pendingMoves.add("move");
        assertThrows(ClassCastException.class, () -> run(list, 23));
        assertEquals(asList(asList("move")), animator.movesList);
        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager();
        grid.hasGaps = true;
        // With gaps present, kind 24 is expected to request exactly one layout.
        run(grid, 24);
        assertEquals(1, grid.layoutRequests);
    }

    @Test
    public void rpcTimeout() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        run(source, 25);
        // The second run on an already-failed source must not throw; the TIMEOUT failure from the
        // first run is kept.
        run(source, 25);
        assertEquals("TIMEOUT", source.getTask().getException().getMessage());
    }

    @Test
    public void viewRefreshed() {
        StatefulView view = new StatefulView(app);
        StateListDrawable background = new StateListDrawable();
        view.setBackground(background);
        // The background starts with an empty state, so the array comparison shows that kind 26
        // pushed the view's drawable state into it.
        background.setState(new int[0]);
        view.pendingCallback = 1;
        run(view, 26);
        assertNull(view.pendingCallback);
        assertArrayEquals(view.getDrawableState(), background.getState());
    }

    @Test
    public void overflowAndChannels() {
        OverflowPresenter presenter = new OverflowPresenter();
        presenter.anchor = new View(app);
        presenter.pendingShow = (Runnable) () -> { };
        Toolbar toolbar = new Toolbar();
        toolbar.a = new ActionMenuView();
        toolbar.a.D = presenter;
        // Kind 27 is expected to reach the presenter through the toolbar's menu view and clear its
        // pending show.
        run(toolbar, 27);
        assertNull(presenter.pendingShow);
        Channel channel = new Channel();
        channel.queue.add("m");
        // Kind 28 closes the channel but leaves the queued message; kind 40 then drains it.
        run(new ChannelHandle(channel), 28);
        assertTrue(channel.closed && channel.queue.size() == 1);
        run(new ChannelWatcher(channel), 40);
        assertTrue(channel.queue.isEmpty());
    }
}
