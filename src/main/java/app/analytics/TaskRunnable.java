/*
 * Packs many unrelated deferred actions into one Runnable. The constructor records an integer kind
 * and a target object, and run() switches on the kind, casts target to the type that branch
 * expects and acts on it. The typed constructors fix the kind: 0 for an upload trigger, 4 for an
 * upload controller, 20 for a sign-out callback and 21 for the connection source. The general
 * two-argument constructor accepts any kind, so a mismatched pair fails with ClassCastException
 * only when run() executes. Two helpers hold the longer loops: one drains Firebase messaging job
 * work and posts each intent to the main looper, the other drains a sequential executor's queue.
 * Kind 17 is created by the job-work drain itself, with that runnable as its target.
 */
package app.analytics;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import channels.ChannelHandle;
import channels.ChannelWatcher;
import checks.Casts;
import connection.SignOutCallback;
import core.InitToken;
import futures.PendingFuture;
import jobs.JobEngine;
import jobs.JobWorkItemWrapper;
import jobs.WorkItem;
import power.WakeLockWrapper;
import recycler.DefaultAnimator;
import recycler.ItemAnimatorBase;
import recycler.ScrollbarFader;
import results.ConnectionStatus;
import state.State;
import state.StateMachine;
import status.Outcome;
import app.tasks2.DispatchRunnable;
import tasks.PairHolder;
import time.WallClock;
import timing.ScheduledCallback;
import ui.DialogHost;
import ui.FragmentController;
import ui.FragmentNode;
import ui.IndexedTask;
import util.AppGlobals;
import util.SequentialExecutor;
import widgets.OverflowPresenter;
import widgets.StatefulView;
import work.WorkProcessor;

// A Runnable whose work is selected by kind and performed on target.
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(); any value from 29 upward, and any negative value, falls to the
     * default branch, which treats target as a ChannelWatcher.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind casts it to; for kind 17 it is another
     * TaskRunnable whose own target is a WorkProcessor.
     */
    public final Object target;

    /**
     * Nothing checks that owner suits type here; a wrong pairing surfaces only as a
     * ClassCastException inside run().
     */
    public TaskRunnable(Object owner, int type) {
        kind = type;
        target = owner;
    }

    /**
     * The flag is not stored; kind 0 makes run() ask the trigger's controller to schedule the next
     * upload.
     */
    public TaskRunnable(UploadTrigger trigger, boolean flag) {
        kind = 0;
        target = trigger;
    }

    /**
     * The token is not stored; kind 4 runs the controller's whole component setup when this
     * executes.
     */
    public TaskRunnable(UploadController controller, InitToken token) {
        kind = 4;
        target = controller;
    }

    public TaskRunnable(SignOutCallback callback) {
        kind = 20;
        // Rejecting null here makes a missing callback fail at construction rather than later
        // inside run().
        Objects.requireNonNull(callback);
        target = callback;
    }

    public TaskRunnable(com.google.android.gms.common.api.internal.S_2 source) {
        kind = 21;
        // As with the callback constructor, null fails immediately; kind 21 later delivers a
        // ConnectionStatus with code 4 through this source's i member.
        Objects.requireNonNull(source);
        target = source;
    }

    // Handles queued work items one by one until none is left, then posts the completion task.
    private final void drainJobWork() {
        // Each pass takes one item: first from the job engine's parameters, else from the
        // service's own list e; the loop ends only when both are empty.
        while (true) {
            io.flutter.plugins.firebase.messaging.a_2 service =
                    (io.flutter.plugins.firebase.messaging.a_2) ((WorkProcessor) target).service;
            // With a null engine only the fallback list e is consulted.
            JobEngine engine = service.a;
            WorkItem next = null;
            if (engine != null) {
                JobWorkItem item = null;
                // Reading params and dequeuing happen while engine.lock is held; a
                // SecurityException from dequeueWork is logged and leaves item null, so the pass
                // falls through to the local list.
                synchronized (engine.lock) {
                    JobParameters params = engine.params;
                    if (params != null) {
                        try {
                            item = params.dequeueWork();
                        } catch (SecurityException e) {
                            Log.e("JobServiceEngineImpl", "Failed to run mParams.dequeueWork()!", e);
                        }
                    }
                }
                if (item != null) {
                    // Extras are unparceled with the service's class loader, so Parcelable classes
                    // from the app can be resolved when the intent is read.
                    item.getIntent().setExtrasClassLoader(engine.service.getClassLoader());
                    next = new JobWorkItemWrapper(engine, item);
                }
            }
            if (next == null) {
                // Items are removed from index 0, so the local list is processed first-in
                // first-out.
                synchronized (service.e) {
                    if (service.e.size() > 0) {
                        next = (WorkItem) service.e.remove(0);
                    }
                }
            }
            // Nothing left: kind 17 is posted to the processor's handler, which calls the
            // service's c() on that handler's thread, and the loop ends.
            if (next == null) {
                ((Handler) ((WorkProcessor) target).handler).post(new TaskRunnable(this, 17));
                return;
            }
            io.flutter.plugins.firebase.messaging.a_2 owner =
                    (io.flutter.plugins.firebase.messaging.a_2) ((WorkProcessor) target).service;
            Intent intent = next.getIntent();
            Context context = (FlutterFirebaseMessagingBackgroundService) owner;
            // The getClass() call only forces a NullPointerException if t is null.
            FlutterFirebaseMessagingBackgroundService.t.getClass();
            dispatch: {
                // A stored callback_handle of 0, which is also the default when the key is absent,
                // means no background handler was registered, so the intent is only logged and
                // skipped.
                if (AppGlobals.appContext.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE)
                        .getLong("callback_handle", 0L) != 0L) {
                    List pending = FlutterFirebaseMessagingBackgroundService.s;
                    synchronized (pending) {
                        // While the started flag is false, the intent is added to the shared
                        // pending list under that list's lock and the latch wait is skipped; the
                        // item is still completed below.
                        if (!((AtomicBoolean) FlutterFirebaseMessagingBackgroundService.t.d).get()) {
                            Log.i("FLTFireMsgService", "Service has not yet started, messages will be queued.");
                            pending.add(intent);
                            break dispatch;
                        }
                    }
                    // The latch goes to IndexedTask with the intent, and this thread blocks in
                    // await() until it is counted down, so dispatched items are processed one at a
                    // time. An interrupt ends the wait early; it is only logged and the item is
                    // still completed.
                    CountDownLatch latch = new CountDownLatch(1);
                    new Handler(context.getMainLooper()).post(new IndexedTask(22, intent, latch));
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        Log.i("FLTFireMsgService", "Exception waiting to execute Dart callback", e);
                    }
                } else {
                    Log.w("FLTFireMsgService",
                            "A background message could not be handled in Dart as no onBackgroundMessage handler has been registered.");
                }
            }
            // Every item that was dequeued reaches complete(), whether it was dispatched, queued
            // for later or skipped for lack of a handler.
            next.complete();
        }
    }

    // Runs the executor's queued tasks in order; restores the interrupt flag if a task set it.
    public void drainSequentialQueue() {
        // started records that this call has claimed the executor by setting state 4; the claim is
        // made once, on the first locked pass.
        boolean started = false;
        boolean interruptedStatus = false;
        try {
            while (true) {
                Runnable task;
                ArrayDeque queue = ((SequentialExecutor) target).queue;
                synchronized (queue) {
                    if (!started) {
                        SequentialExecutor executor = (SequentialExecutor) target;
                        // State 4 is what a running drain sets, so finding it here makes this call
                        // return without touching the queue or runCount.
                        if (executor.state == 4) {
                            break;
                        }
                        // runCount grows by one per successful claim, not per task run.
                        executor.runCount += 1L;
                        executor.state = 4;
                        started = true;
                    }
                    // The empty check and the reset to state 1 share one lock hold, so a later
                    // caller taking that lock sees either a queued task or state 1.
                    task = (Runnable) ((SequentialExecutor) target).queue.poll();
                    if (task == null) {
                        ((SequentialExecutor) target).state = 1;
                        break;
                    }
                }
                // Thread.interrupted() reads and clears the flag before each task, so one task's
                // interrupt cannot affect the next; the OR remembers whether any was seen.
                interruptedStatus |= Thread.interrupted();
                try {
                    task.run();
                } catch (RuntimeException e) {
                    AppGlobals.log("SequentialExecutor", "Exception while executing runnable " + task, e);
                }
            }
        } catch (Throwable e) {
            // Before a throwable propagates, the interrupt flag is restored; for Errors, run()
            // case 9 then also resets state to 1.
            if (interruptedStatus) {
                Thread.currentThread().interrupt();
            }
            throw e;
        }
        if (interruptedStatus) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((UploadTrigger) target).controller.scheduleNextUpload();
                return;
            case 1:
                {
                    ServiceClient client = ((ServiceConnector) target).client;
                    Context context = client.measurement.context;
                    // The disconnect is reported with a ComponentName built from the app context
                    // and the measurement service class name.
                    client.onServiceDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                    return;
                }
            case 2:
                {
                    // The ServiceConnector is reached through the wrapping DispatchRunnable's
                    // target; ServiceTask kind 0 is queued on the worker executor rather than run
                    // inline.
                    ServiceClient client = ((ServiceConnector) ((DispatchRunnable) target).target).client;
                    WorkerExecutor worker = client.measurement.executor;
                    AppMeasurement.requireInitialized(worker);
                    worker.execute(new ServiceTask(client, 0));
                    return;
                }
            case 3:
                {
                    SessionTimeoutTask timeoutTask = (SessionTimeoutTask) target;
                    // pauseHandle.second holds the ActivityTracker; the worker-thread check runs
                    // before any state is changed.
                    ActivityTracker tracker = (ActivityTracker) timeoutTask.pauseHandle.second;
                    tracker.checkOnWorkerThread();
                    AppMeasurement runtime = tracker.measurement;
                    MeasurementLogger logger = runtime.logger;
                    Context context = runtime.context;
                    AppMeasurement.requireInitialized(logger);
                    logger.info.log("Application going to the background");
                    PreferenceStore prefs = runtime.preferences;
                    AppMeasurement.requireCreated(prefs);
                    // The background flag is persisted before tracker.paused is set.
                    prefs.inBackground.set(true);
                    tracker.checkOnWorkerThread();
                    tracker.paused = true;
                    Config config = runtime.config;
                    // Only outside the service side does the session timer record the pause's
                    // elapsed-realtime value and cancel its pending task.
                    if (!config.isServiceSide()) {
                        long elapsed = timeoutTask.pauseElapsedRealtime;
                        SessionTimer sessionTimer = tracker.sessionTimer;
                        sessionTimer.update(elapsed, false, false);
                        sessionTimer.task.cancel();
                    }
                    // pauseTime is logged as wall-clock milliseconds, unlike the elapsed-realtime
                    // value passed to the session timer above.
                    long timestamp = timeoutTask.pauseTime;
                    AppMeasurement.requireInitialized(logger);
                    logger.verbose.logValue(timestamp, "Application backgrounded at: timestamp_millis");
                    TriggerRegistry triggers = runtime.triggers;
                    AppMeasurement.requireStarted(triggers);
                    triggers.checkOnWorkerThread();
                    AppMeasurement triggerRuntime = triggers.measurement;
                    triggers.checkInitialized();
                    ServiceClient client = triggerRuntime.getServiceClient();
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    sendSnapshot: {
                        // A connected service older than version 242600 is not sent the snapshot.
                        if (client.isConnected()) {
                            Environment environment = client.measurement.environment;
                            AppMeasurement.requireCreated(environment);
                            if (environment.getServiceVersion() < 242600) {
                                break sendSnapshot;
                            }
                        }
                        // Reached both when the client is disconnected and when it is connected at
                        // version 242600 or above; the snapshot is built with buildAppInfo(true)
                        // and enqueued as a type 2 request.
                        ServiceClient snapshotClient = triggerRuntime.getServiceClient();
                        snapshotClient.checkOnWorkerThread();
                        snapshotClient.checkInitialized();
                        ScreenInfo snapshot = snapshotClient.buildAppInfo(true);
                        snapshotClient.enqueue(new ServiceRequest(snapshotClient, snapshot, 2));
                    }
                    // With the sgtm upload flag on, a batch upload is scheduled: after 1000 ms
                    // when the environment reports a latency override for this package, otherwise
                    // after the configured sgtmUploadLatency value.
                    if (config.isFlagEnabled(null, Flags.sgtmUpload)) {
                        Environment environment = runtime.environment;
                        AppMeasurement.requireCreated(environment);
                        long latency;
                        if (environment.hasLatencyOverride(context.getPackageName(), config.overrides)) {
                            latency = 1000L;
                        } else {
                            latency = config.getLong(context.getPackageName(), Flags.sgtmUploadLatency);
                        }
                        AppMeasurement.requireInitialized(logger);
                        logger.debug.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                        AppMeasurement.requireScheduler(runtime.uploadScheduler);
                        runtime.uploadScheduler.schedule(latency);
                    }
                    return;
                }
            case 4:
                {
                    UploadController controller = (UploadController) target;
                    // Components are built in a fixed order, and each is initialized before being
                    // assigned to the controller; the database must be assigned before the prepare
                    // and cleanup steps below use it.
                    controller.getExecutor().checkOnWorkerThread();
                    controller.support = new UploadSupport(controller);
                    UploadStore store = new UploadStore(controller);
                    store.initialize();
                    controller.database = store;
                    ConfigSource configSource = controller.configSource;
                    Config config = controller.getConfig();
                    com.google.android.gms.common.internal.I_2.h(configSource);
                    config.configSource = configSource;
                    UploadPreferences preferences = new UploadPreferences(controller);
                    preferences.initialize();
                    controller.preferences = preferences;
                    UploadValidator validator = new UploadValidator(controller);
                    validator.initialize();
                    controller.validator = validator;
                    UploadCache cache = new UploadCache(controller, 1);
                    cache.initialize();
                    controller.cache = cache;
                    UploadSession session = new UploadSession(controller);
                    session.initialize();
                    controller.session = session;
                    controller.trigger = new UploadTrigger(controller);
                    // A mismatch between initialized and expected component counts is only logged
                    // as an error; setup still completes and the initialized flag is still set.
                    if (controller.componentsInitialized != controller.componentsExpected) {
                        controller.getLogger().error.logValues("Not all upload components initialized",
                                controller.componentsInitialized, controller.componentsExpected);
                    }
                    // The initialized flag is set only after every component above has been
                    // assigned.
                    controller.initialized.set(true);
                    controller.getLogger().debug.log("UploadController is now fully initialized");
                    controller.getExecutor().checkOnWorkerThread();
                    UploadStore database = controller.database;
                    UploadController.checkComponent(database);
                    database.prepare();
                    UploadStore storage = controller.database;
                    UploadController.checkComponent(storage);
                    storage.checkOnWorkerThread();
                    storage.checkInitialized();
                    // Stale trigger_uris cleanup runs only when the database exists and
                    // triggerUriMaxAge is nonzero; a value of 0 turns it off.
                    if (storage.databaseExists()) {
                        Flag maxAge = Flags.triggerUriMaxAge;
                        if (((Long) maxAge.get(null)).longValue() != 0L) {
                            SQLiteDatabase db = storage.getDatabase();
                            AppMeasurement runtime = storage.runtime;
                            // getClass() only forces a null check on the clock; the current time
                            // is read directly from System.currentTimeMillis.
                            runtime.clock.getClass();
                            // Rows whose timestamp differs from now by more than the max age in
                            // either direction are deleted; with a max age of 86400000, rows two
                            // days old or two days ahead are both removed. Both values are bound
                            // as strings, so the age is cast to integer in SQL.
                            int deleted = db.delete("trigger_uris",
                                    "abs(timestamp_millis - ?) > cast(? as integer)",
                                    new String[]{String.valueOf(System.currentTimeMillis()),
                                    String.valueOf(maxAge.get(null))});
                            if (deleted > 0) {
                                MeasurementLogger logger = runtime.logger;
                                AppMeasurement.requireInitialized(logger);
                                logger.debug.logValue(deleted, "Deleted stale trigger uris. rowsDeleted");
                            }
                        }
                    }
                    // firstRunTime is written only while it reads 0, so a recorded first run is
                    // never overwritten here.
                    if (controller.preferences.firstRunTime.get() == 0L) {
                        LongPreference firstRunTime = controller.preferences.firstRunTime;
                        ((WallClock) controller.getClock()).getClass();
                        firstRunTime.set(System.currentTimeMillis());
                    }
                    // The next upload is scheduled last, after storage and preferences are in
                    // place.
                    controller.scheduleNextUpload();
                    return;
                }
            case 5:
                {
                    AppMeasurement runtime = ((DelayedUpload) target).measurement;
                    AppMeasurement.requireScheduler(runtime.uploadScheduler);
                    // Kind 5 uses the uploadDelay flag's current value as the scheduling delay.
                    runtime.uploadScheduler.schedule((Long) Flags.uploadDelay.get(null));
                    return;
                }
            case 6:
                {
                    AppMeasurement runtime = (AppMeasurement) target;
                    Environment environment = runtime.environment;
                    TriggerRegistry triggers = runtime.triggers;
                    AppMeasurement.requireCreated(environment);
                    environment.checkOnWorkerThread();
                    // Only eligibility value 1 registers: any existing observer is stopped first,
                    // then TriggerTask kind 3 runs on a new thread instead of the worker thread.
                    if (environment.getTriggerEligibility() == 1L) {
                        AppMeasurement.requireStarted(triggers);
                        triggers.checkOnWorkerThread();
                        TriggerObserver observer = triggers.observer;
                        if (observer != null) {
                            observer.stop();
                        }
                        AppMeasurement.requireStarted(triggers);
                        TriggerTask task = new TriggerTask(triggers, 3);
                        new Thread(task).start();
                    } else {
                        MeasurementLogger logger = runtime.logger;
                        AppMeasurement.requireInitialized(logger);
                        logger.warning.log("registerTrigger called but app not eligible");
                    }
                    return;
                }
            case 7:
                {
                    WakeLockWrapper wakeLock = (WakeLockWrapper) target;
                    Object lock = wakeLock.syncLock;
                    synchronized (lock) {
                        // Everything happens under syncLock, so the held checks and both releases
                        // see one consistent state.
                        if (wakeLock.isHeld()) {
                            Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                            wakeLock.release();
                            // If the first release left it held, the count is forced to 1 so the
                            // final release drops it fully.
                            if (wakeLock.isHeld()) {
                                wakeLock.refCount = 1;
                                wakeLock.release();
                            }
                        }
                    }
                    return;
                }
            case 8:
                {
                    ScheduledCallback scheduled = (ScheduledCallback) target;
                    // getAndSet(null) reads and clears pending in one atomic step, so only the run
                    // that finds it non-null removes the callback; a repeated run does nothing.
                    if (scheduled.callback.pending.getAndSet(null) != null) {
                        scheduled.handler.removeCallbacks(scheduled.callback);
                    }
                    return;
                }
            case 9:
                // An Error escapes drainSequentialQueue with state still 4, so it is reset to 1
                // under the queue lock before rethrowing; RuntimeExceptions thrown by tasks are
                // already handled inside the drain.
                try {
                    drainSequentialQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) target).queue) {
                        ((SequentialExecutor) target).state = 1;
                    }
                    throw e;
                }
            case 10:
                ((PendingFuture) target).cancel(true);
                return;
            case 11:
                {
                    PairHolder holder = (PairHolder) target;
                    // Both references are cleared, so the holder no longer keeps either object
                    // reachable.
                    holder.second = null;
                    holder.first = null;
                    return;
                }
            case 12:
                {
                    StateMachine machine = (StateMachine) target;
                    // Only an active machine is moved back to Initial with an empty outcome; an
                    // inactive one is left alone.
                    if (machine.isActive()) {
                        machine.transition(State.Initial, Outcome.EMPTY);
                    }
                    return;
                }
            case 13:
                {
                    DialogHost host = (DialogHost) target;
                    host.dismissListener.onDismiss(host.dialog);
                    return;
                }
            case 14:
                {
                    FragmentNode node = (FragmentNode) target;
                    // getInfo() is evaluated only when a view exists, and only to force a null
                    // check; its result is not stored.
                    if (node.view != null) {
                        node.getInfo().getClass();
                    }
                    return;
                }
            case 15:
                ((FragmentController) target).executePendingActions(true);
                return;
            case 16:
                {
                    Object pending;
                    // f is read and replaced with the static k while holding a; k(pending) is then
                    // called after the lock is released.
                    synchronized (((androidx.lifecycle.A_2) target).a) {
                        pending = ((androidx.lifecycle.A_2) target).f;
                        ((androidx.lifecycle.A_2) target).f = androidx.lifecycle.A_2.k;
                    }
                    ((androidx.lifecycle.A_2) target).k(pending);
                    return;
                }
            case 17:
                ((io.flutter.plugins.firebase.messaging.a_2) ((WorkProcessor) ((TaskRunnable) target).target).service).c();
                return;
            case 18:
                drainJobWork();
                return;
            case 19:
                ((com.google.android.gms.common.api.internal.E_2) target).c();
                return;
            case 20:
                {
                    com.google.android.gms.common.api.internal.E_2 client =
                            (com.google.android.gms.common.api.internal.E_2) ((SignOutCallback) target).client;
                    // The disconnect reason is b's runtime class name followed by the signed-out
                    // message.
                    String name = client.b.getClass().getName();
                    client.b.disconnect(name.concat(" disconnecting because it was signed out."));
                    return;
                }
            case 21:
                {
                    // Status code 4 is delivered with both remaining arguments null.
                    ConnectionStatus status = new ConnectionStatus(4, null, null);
                    ((com.google.android.gms.common.api.internal.S_2) target).i.i(status);
                    return;
                }
            case 22:
                {
                    ScrollbarFader fader = (ScrollbarFader) target;
                    ValueAnimator animator = fader.animator;
                    int state = fader.animationState;
                    // Only animation states 1 and 2 start a fade: state 1 cancels the running
                    // animation first, state 2 does not, and any other state returns unchanged.
                    if (state != 1) {
                        if (state != 2) {
                            return;
                        }
                    } else {
                        animator.cancel();
                    }
                    // The fade runs 500 ms from the current animated value down to 0, with state 3
                    // recorded before it starts.
                    fader.animationState = 3;
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0F);
                    animator.setDuration(500);
                    animator.start();
                    return;
                }
            case 23:
                {
                    ItemAnimatorBase itemAnimator = ((RecyclerView) target).O;
                    if (itemAnimator != null) {
                        DefaultAnimator animator = (DefaultAnimator) itemAnimator;
                        ArrayList pendingRemovals = animator.pendingRemovals;
                        ArrayList additionsList = animator.additionsList;
                        ArrayList changesList = animator.changesList;
                        ArrayList movesList = animator.movesList;
                        // Emptiness of each pending list is sampled once up front; the later steps
                        // rely on these flags after the lists themselves are cleared.
                        boolean removalsEmpty = pendingRemovals.isEmpty();
                        ArrayList pendingMoves = animator.pendingMoves;
                        boolean movesEmpty = pendingMoves.isEmpty();
                        ArrayList pendingChanges = animator.pendingChanges;
                        boolean changesEmpty = pendingChanges.isEmpty();
                        ArrayList pendingAdditions = animator.pendingAdditions;
                        boolean additionsEmpty = pendingAdditions.isEmpty();
                        // Nothing is done unless at least one of the four pending lists holds an
                        // entry.
                        if (!removalsEmpty || !movesEmpty || !additionsEmpty || !changesEmpty) {
                            Iterator iterator = pendingRemovals.iterator();
                            if (iterator.hasNext()) {
                                iterator.next().getClass();
                                throw new ClassCastException();
                            }
                            pendingRemovals.clear();
                            if (!movesEmpty) {
                                // Pending moves are copied into a new batch registered in
                                // movesList and the pending list is cleared; after handling, the
                                // batch is emptied and removed again.
                                ArrayList moves = new ArrayList<>();
                                moves.addAll(pendingMoves);
                                movesList.add(moves);
                                pendingMoves.clear();
                                if (!removalsEmpty) {
                                    Casts.failCast(moves.get(0));
                                    throw null;
                                }
                                Iterator moveIterator = moves.iterator();
                                if (moveIterator.hasNext()) {
                                    Casts.failCast(moveIterator.next());
                                    throw null;
                                }
                                moves.clear();
                                movesList.remove(moves);
                            }
                            if (!changesEmpty) {
                                // Changes follow the same batching as moves, registered in
                                // changesList.
                                ArrayList changes = new ArrayList<>();
                                changes.addAll(pendingChanges);
                                changesList.add(changes);
                                pendingChanges.clear();
                                if (!removalsEmpty) {
                                    Casts.failCast(changes.get(0));
                                    throw null;
                                }
                                if (changes.size() > 0) {
                                    Casts.failCast(changes.get(0));
                                    throw null;
                                }
                                changes.clear();
                                changesList.remove(changes);
                            }
                            if (!additionsEmpty) {
                                // Additions follow the same batching as moves, registered in
                                // additionsList.
                                ArrayList additions = new ArrayList<>();
                                additions.addAll(pendingAdditions);
                                additionsList.add(additions);
                                pendingAdditions.clear();
                                if (!removalsEmpty || !movesEmpty || !changesEmpty) {
                                    Math.max(!movesEmpty ? animator.moveDuration : 0L, !changesEmpty ? animator.changeDuration : 0L);
                                    throw com.google.android.recaptcha.internal.a_2.d(0, additions);
                                }
                                Iterator additionIterator = additions.iterator();
                                if (additionIterator.hasNext()) {
                                    additionIterator.next().getClass();
                                    throw new ClassCastException();
                                }
                                additions.clear();
                                additionsList.remove(additions);
                            }
                        }
                    }
                    return;
                }
            case 24:
                ((StaggeredGridLayoutManager) target).J();
                return;
            case 25:
                {
                    IOException timeout = new IOException("TIMEOUT");
                    // trySetException succeeds only if the task has no result yet, so the
                    // no-response warning is logged only when this timeout is the first to
                    // complete it.
                    if (((TaskCompletionSource) target).trySetException(timeout)) {
                        Log.w("Rpc", "No response");
                    }
                    return;
                }
            case 26:
                {
                    StatefulView view = (StatefulView) target;
                    // pendingCallback is cleared before the drawable state is refreshed, so it
                    // already reads null while drawableStateChanged runs.
                    view.pendingCallback = null;
                    view.drawableStateChanged();
                    return;
                }
            case 27:
                {
                    ActionMenuView menuView = ((Toolbar) target).a;
                    // If the toolbar has no menu view, or the menu view has no presenter, nothing
                    // happens.
                    if (menuView != null) {
                        OverflowPresenter presenter = menuView.D;
                        if (presenter != null) {
                            presenter.hideOverflowMenu();
                        }
                    }
                    return;
                }
            case 28:
                ((ChannelHandle) target).channel.close();
                return;
            default:
                ((ChannelWatcher) target).channel.finish();
                return;
        }
    }
}
