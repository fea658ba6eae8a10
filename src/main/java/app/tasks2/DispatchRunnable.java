/*
 * Carries one unit of deferred work as a Runnable whose integer kind picks a branch in run(), and
 * each branch casts the two untyped slots, payload and target, to the types it expects. Most
 * branches forward to a callback, finish a future, unregister a listener or update consent and
 * connection state. A few re-post this same object: kind 1 moves itself to the worker thread, and
 * kind 20 hands itself back to its dispatcher after a batch of tasks. Kind 3 is the longest path:
 * it creates, registers and initialises the measurement components in a fixed order and counts
 * each successful initialisation, then applies stored and manifest consent, connection checks and
 * trigger scheduling before marking initialisation complete.
 */
package app.tasks2;

import app.tasks.StateChecker;
import app.tasks.ValueNode;

import app.analytics.ServiceContext;
import app.analytics.ActivityTracker;
import app.analytics.BaseComponent;
import app.analytics.ServiceComponent;
import app.analytics.Flags;
import app.analytics.ConsentStatus;
import app.analytics.BatchEvent;
import app.analytics.ConsentType;
import app.analytics.ScreenSender;
import app.analytics.ConsentSettings;
import app.analytics.IdentityProvider;
import app.analytics.EventInterceptor;
import app.analytics.SessionTracker;
import app.analytics.ConsentListenerTask;
import app.analytics.ScreenManager;
import app.analytics.UploadController;
import app.analytics.Logger;
import app.analytics.EventBuilder;
import app.analytics.MeasurementLogger;
import app.analytics.ConsentPrefListener;
import app.analytics.ScreenInfo;
import app.analytics.ScreenEventHandler;
import app.analytics.AppReceiver;
import app.analytics.DelayedRunnable;
import app.analytics.JobSchedulerHolder;
import app.analytics.LongPreference;
import app.analytics.HealthMonitor;
import app.analytics.ScreenEvent;
import app.analytics.FlexibleHolder;
import app.analytics.PreferenceStore;
import app.analytics.InstallReferrerHolder;
import app.analytics.ConsentDefaults;
import app.analytics.ServiceSession;
import app.analytics.ScreenUpdateTask;
import app.analytics.ScreenSetTask;
import app.analytics.TaskExecutor;
import app.analytics.ServiceHolder;
import app.analytics.ScreenTracker;
import app.analytics.AppMeasurement;
import app.analytics.JobServiceHolder;
import app.analytics.EventRecord;
import app.analytics.Config;
import app.analytics.ScheduledRunner;

import app.auth.AuthCallback;
import app.binder.MessengerWrapper;
import app.callbacks.Callback;
import app.compat.ReceiverCompat;
import app.concurrent.ObservedFuture;
import app.concurrent.ResultFuture;
import app.connection.ConnectionStatus;
import app.context.EmptyContext;
import app.core.AppInstance;
import app.core.VerificationFailure;
import app.dispatch.EventSink;
import app.dispatch.ExceptionHandlers;
import app.dispatch.ScheduledMessage;
import app.dispatch.Scheduler;
import app.errors.TimeoutFailure;
import app.hooks.PauseHandle;
import app.limits.BoundedWorker;
import app.loading.SessionBundle;
import app.menu.Popup;
import app.menu.PopupHolder;
import app.messaging.IpcConnection;
import app.messaging.IpcRequest;
import app.messaging.IpcTask;
import app.netstate.NetworkListener;
import app.netstate.NetworkReceiver;
import app.network.ConnectivityMonitor;
import app.payload.ScheduledPayload;
import app.requests.NetworkRequest;
import app.requests.RequestBase;
import app.startup.Completion;
import app.text.Describer;
import app.threads.MainThreadCheck;
import app.util.AppUtils;
import app.util.PackageWrapper;
import app.verify.VerificationCallback;
import app.work.JobServiceHelper;
import app.work.SessionRouter;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.A_2;

import com.google.android.gms.common.internal.I_2;
import com.google.android.gms.internal.measurement.zzbq;
import com.google.android.gms.internal.measurement.zzcu;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.internal.measurement.zzin;
import com.google.android.gms.internal.measurement.zzqp;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.C_2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The kind tag and the casts inside run must agree. Nothing checks the types when the object is
 * built, so a payload or target of the wrong class only shows up as a ClassCastException when run
 * executes that branch.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Final selector for run and toString. Values 0 to 28 each have their own case in run, and any
     * other value, including the 29 set by the no-argument constructor, lands in the default
     * branch.
     */
    public final int kind;
    /**
     * Not final because the kind 20 loop replaces it with each next task it pulls from the worker.
     * After such a run it holds the last task taken, not the one passed in.
     */
    public Object payload;
    /**
     * Its type depends on kind. For some kinds the sink sits here and for others it sits in
     * payload: kind 17 keeps the sink in target, while kind 19 keeps it in payload.
     */
    public Object target;

    /**
     * General form. The caller chooses kind and must supply objects whose classes match the casts
     * that kind's branch in run performs; nothing is validated here.
     */
    public DispatchRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    // Same as the three-argument form, with the two objects in swapped roles.
    public DispatchRunnable(int kind, Object target, Object payload, boolean swapped) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Both slots start null. They are public and can be assigned afterwards. run routes this kind
     * to the default branch, which treats payload as the verification callback and target as the
     * failure.
     */
    public DispatchRunnable() {
        this.kind = 29;
    }

    /**
     * Prepares the kind 2 branch. The referrer service becomes payload and the first holder
     * becomes target; the holder's connection supplies the measurement instance, and its package
     * name goes into the request bundle.
     */
    public DispatchRunnable(InstallReferrerHolder installReferrerHolder, zzbq referrerService, InstallReferrerHolder otherHolder) {
        this.kind = 2;
        this.payload = referrerService;
        this.target = installReferrerHolder;
    }

    /**
     * Prepares kind 11. requireNonNull rejects a missing tracker here with a NullPointerException,
     * whereas a null screen event is accepted and makes run send a blank screen with id 0.
     */
    public DispatchRunnable(ScreenTracker screenTracker, ScreenEvent screenEvent) {
        this.kind = 11;
        this.payload = screenEvent;
        this.target = Objects.requireNonNull(screenTracker);
    }

    /**
     * Prepares kind 5, the session id lookup. The handler is checked for null here, and the result
     * callback in payload later receives either the id or null.
     */
    public DispatchRunnable(ScreenEventHandler screenEventHandler, zzcu resultCallback) {
        this.kind = 5;
        this.payload = resultCallback;
        this.target = Objects.requireNonNull(screenEventHandler);
    }

    /**
     * Prepares kind 28, which passes the auth instance to the callback's onAuthStateChanged when
     * run executes.
     */
    public DispatchRunnable(FirebaseAuth firebaseAuth, AuthCallback authCallback) {
        this.kind = 28;
        this.payload = authCallback;
        this.target = Objects.requireNonNull(firebaseAuth);
    }

    /**
     * Prepares kind 14. The controller goes in payload and the runnable in target; run queues that
     * runnable on the controller's pending list before asking it to process the list.
     */
    public DispatchRunnable(JobServiceHelper jobServiceHelper, UploadController uploadController, Runnable runnable) {
        this.kind = 14;
        this.payload = uploadController;
        this.target = runnable;
    }

    /**
     * Kind 16. Waits for the observed input future without reacting to interrupts and copies its
     * outcome onto the target's callback: a value through set, a failure's cause through
     * setException. A cancelled input cancels the target with false instead. The finally block
     * clears inputFuture on every outcome, including an unchecked exception escaping, so the
     * target no longer refers to the finished input.
     */
    private final void completeFuture() {
        try {
            PendingFuture pendingFuture = (FutureTask) this.target;
            Object obj = FutureUtil.getUninterruptibly((ObservedFuture) this.payload);
            Callback callback = pendingFuture.callback;
            // A target whose callback is already null receives nothing, and the value is discarded
            // without an error.
            if (callback != null) {
                callback.set(obj);
            }
        } catch (CancellationException unused) {
            ((FutureTask) this.target).cancel(false);
        } catch (ExecutionException e) {
            // Only the cause is forwarded, so the consumer sees the original failure rather than
            // the ExecutionException that wraps it.
            PendingFuture pendingFuture2 = (FutureTask) this.target;
            Throwable cause = e.getCause();
            Callback callback2 = pendingFuture2.callback;
            if (callback2 != null) {
                callback2.setException(cause);
            }
        } finally {
            ((FutureTask) this.target).inputFuture = null;
        }
    }

    /**
     * Kind 21. Settles a session bundle against its router. A cancelled bundle only matters if it
     * is the router's cancellingTask; in that case the slot is cleared and executePending starts
     * the next queued work. A live bundle that is the router's currentTask delivers payload to the
     * observer, unless the router is abandoned.
     */
    private final void finishPendingSession() {
        SessionBundle sessionBundle = (SessionBundle) this.target;
        Object payload = this.payload;
        if (sessionBundle.cancelled.get()) {
            SessionRouter sessionRouter = sessionBundle.router;
            // The identity comparison keeps a stale bundle from clearing a slot that a newer
            // bundle now holds.
            if (sessionRouter.cancellingTask == sessionBundle) {
                SystemClock.uptimeMillis();
                sessionRouter.cancellingTask = null;
                sessionRouter.executePending();
            }
        } else {
            SessionRouter sessionRouter2 = sessionBundle.router;
            // A bundle that is no longer current may still be the one being cancelled, so the same
            // cancelling check as in the cancelled branch runs here.
            if (sessionRouter2.currentTask != sessionBundle) {
                if (sessionRouter2.cancellingTask == sessionBundle) {
                    SystemClock.uptimeMillis();
                    sessionRouter2.cancellingTask = null;
                    sessionRouter2.executePending();
                }
            } else if (!sessionRouter2.abandoned) {
                SystemClock.uptimeMillis();
                sessionRouter2.currentTask = null;
                A_2 a_2 = sessionRouter2.observer;
                if (a_2 != null) {
                    // The calling thread decides which observer method gets the payload: k when
                    // running on the main looper, i on any other thread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        a_2.k(payload);
                    } else {
                        a_2.i(payload);
                    }
                }
            }
        }
        // Reached on each normal path, including those that changed nothing on the router, so the
        // bundle's state reads 3 once this method has returned.
        sessionBundle.state = 3;
    }

    /**
     * Kind 23. With the connection locked, wraps the bound IBinder in a messenger, sets the
     * connection state to 2 and queues an IpcTask(connection, 0) on the client's executor. A null
     * binder, or a RemoteException while wrapping, calls fail with a message and returns before
     * the state is touched.
     */
    private final void onServiceConnected() {
        IpcConnection connection = (IpcConnection) this.payload;
        IBinder iBinder = (IBinder) this.target;
        // Taking the connection's monitor keeps the messenger, state and task submission
        // consistent with the kind 24 timeout path, which locks the same connection.
        synchronized (connection) {
            if (iBinder == null) {
                connection.fail("Null service connection");
                return;
            }
            try {
                connection.messenger = new MessengerWrapper(iBinder);
            } catch (RemoteException e) {
                connection.fail(e.getMessage());
                return;
            }
            // The state is written only after the messenger has been created, inside the same
            // lock, so state 2 is never visible here without a messenger.
            connection.state = 2;
            ((ScheduledExecutorService) connection.client.executor).execute(new IpcTask(connection, 0));
        }
    }

    /**
     * Kind 24. Fails one outstanding request after its deadline. Under the connection lock the
     * request is looked up by id, and if the map no longer holds that id the method returns
     * without logging. Otherwise the request is removed and failed with a TimeoutFailure, and the
     * connection gets a chance to unbind.
     */
    private final void timeOutRequest() {
        IpcConnection connection = (IpcConnection) this.payload;
        // Only the id is taken from the request in target. The object that actually gets failed is
        // whatever the connection's map stores under that id.
        int requestId = ((IpcRequest) this.target).requestId;
        synchronized (connection) {
            IpcRequest request = (IpcRequest) connection.requests.get(requestId);
            if (request == null) {
                return;
            }
            Log.w("MessengerIpcClient", "Timing out request: " + requestId);
            // Removal comes before fail, so the entry is already gone when the request's failure
            // handling runs.
            connection.requests.remove(requestId);
            request.fail(new TimeoutFailure("Timed out waiting for response", null));
            // Runs after the removal so the idle check counts one request fewer.
            connection.unbindIfIdle();
        }
    }

    /**
     * Kind 25. Removes the network callback held in payload from the monitor's connectivity
     * manager.
     */
    private final void unregisterNetworkCallback() {
        ((ConnectivityMonitor) this.target).connectivityManager.unregisterNetworkCallback((NetworkListener) this.payload);
    }

    /**
     * Kind 26. Unregisters the broadcast receiver in payload from the monitor's context. The
     * platform throws IllegalArgumentException for a receiver that is not registered.
     */
    private final void unregisterScreenReceiver() {
        ((ConnectivityMonitor) this.target).context.unregisterReceiver((NetworkReceiver) this.payload);
    }

    /**
     * Kind 27. Shows a pending popup only if the holder's anchor view is attached to a window,
     * which is what a non-null window token indicates. A popup that is already showing is just
     * recorded as active. One that is not showing is shown at offset 0,0 only when it has its own
     * anchorView. pendingShow is cleared on every path, so a skipped show is not retried by this
     * object.
     */
    private final void applyViewState() {
        Popup popup = (Popup) this.payload;
        PopupHolder popupHolder = (PopupHolder) this.target;
        View view = popupHolder.anchor;
        if (view != null && view.getWindowToken() != null) {
            if (!popup.isShowing()) {
                if (popup.anchorView != null) {
                    popup.show(0, 0, false, false);
                    popupHolder.activePopup = popup;
                }
            } else {
                popupHolder.activePopup = popup;
            }
        }
        popupHolder.pendingShow = null;
    }

    /**
     * Kind 28. Forwards the auth instance directly to the registered callback.
     */
    private final void dispatchAuthState() {
        ((AuthCallback) this.payload).onAuthStateChanged((FirebaseAuth) this.target);
    }

    @Override
    public final void run() {
        // Each case reads payload and target with the casts that match how the object was built
        // for that kind.
        switch (this.kind) {
            // Kind 0. A normal value from the payload future goes to onSuccess. An
            // ExecutionException passes its cause to onFailure, or the exception itself when it
            // has no cause. Any RuntimeException or Error thrown while reading the result also
            // goes to onFailure, and each failure path returns before onSuccess.
            case 0: {
                FutureCallback futureCallback = (FutureCallback) this.target;
                Object obj;
                try {
                    obj = FutureUtil.getDone((Future) this.payload);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        futureCallback.onFailure(e);
                        return;
                    }
                    futureCallback.onFailure(cause);
                    return;
                } catch (RuntimeException | Error e6) {
                    futureCallback.onFailure(e6);
                    return;
                }
                futureCallback.onSuccess(obj);
                return;
            }
            // Kind 1. Runs a scheduled job only off the main thread. On the main thread the same
            // object is handed to the scheduler's worker and the method returns, so run executes
            // again there.
            case 1: {
                ServiceComponent serviceComponent = (ServiceComponent) this.payload;
                serviceComponent.checkInitialized();
                if (MainThreadCheck.isMainThread()) {
                    serviceComponent.getScheduler().runOnWorker(this);
                    return;
                }
                ScheduledRunner scheduledRunner = (ScheduledRunner) this.target;
                // Reading and then zeroing scheduledAt before execute means a run that finds 0
                // does nothing. That happens when the schedule was cleared or this object already
                // ran; for example, two runs with no new schedule between them execute the runner
                // only once.
                boolean wasScheduled = scheduledRunner.scheduledAt != 0L;
                scheduledRunner.scheduledAt = 0L;
                if (wasScheduled) {
                    scheduledRunner.execute();
                }
                return;
            }
            // Kind 2. On the measurement worker thread, asks the referrer service in payload for
            // data, passing a bundle that holds only the holder's package name. A null reply is
            // logged as an error, and an exception from the call is caught and logged with its
            // message.
            case 2: {
                InstallReferrerHolder installReferrerHolder = (InstallReferrerHolder) this.target;
                AppMeasurement appMeasurement = installReferrerHolder.connection.measurement;
                TaskExecutor taskExecutor = appMeasurement.executor;
                AppMeasurement.ensureInitialized(taskExecutor);
                taskExecutor.checkOnWorkerThread();
                Bundle bundle = new Bundle();
                bundle.putString("package_name", installReferrerHolder.packageName);
                zzbq referrerService = (zzbq) this.payload;
                try {
                    if (referrerService.zze(bundle) == null) {
                        MeasurementLogger logger = appMeasurement.logger;
                        AppMeasurement.ensureInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e7) {
                    MeasurementLogger logger9 = appMeasurement.logger;
                    AppMeasurement.ensureInitialized(logger9);
                    logger9.error.logValue(e7.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                TaskExecutor taskExecutor2 = appMeasurement.executor;
                AppMeasurement.ensureInitialized(taskExecutor2);
                taskExecutor2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Kind 3. One-time startup of the measurement instance in target, using the dynamite
            // version and optional parameters from the Completion in payload. It must run on the
            // worker thread, and each component's initialized flag makes a second pass throw
            // IllegalStateException.
            case 3: {
                ConsentStatus consentStatus3 = ConsentStatus.UNINITIALIZED;
                AppMeasurement appMeasurement2 = (AppMeasurement) this.target;
                Completion completion = (Completion) this.payload;
                TaskExecutor taskExecutor3 = appMeasurement2.executor;
                MeasurementLogger logger10 = appMeasurement2.logger;
                PreferenceStore preferenceStore2 = appMeasurement2.preferences;
                EventBuilder eventBuilder4 = appMeasurement2.eventBuilder;
                AppMeasurement.ensureInitialized(taskExecutor3);
                taskExecutor3.checkOnWorkerThread();
                Config configSource = appMeasurement2.config;
                // The session, session tracker, screen manager and screen tracker are each
                // created, registered and stored on the measurement instance before any of them is
                // initialised below.
                ServiceSession serviceSession = new ServiceSession(appMeasurement2);
                serviceSession.initialize();
                appMeasurement2.serviceSession = serviceSession;
                zzdd initParameters = (zzdd) completion.parameters;
                // Missing parameters give the session tracker an id of 0.
                long parameterId = initParameters == null ? 0L : initParameters.zza;
                SessionTracker sessionTracker3 = new SessionTracker(appMeasurement2, completion.dynamiteVersion, parameterId);
                sessionTracker3.register();
                appMeasurement2.sessionTracker = sessionTracker3;
                ScreenManager screenManager = new ScreenManager(appMeasurement2);
                screenManager.register();
                appMeasurement2.screenManager = screenManager;
                ScreenTracker screenTracker2 = new ScreenTracker(appMeasurement2);
                screenTracker2.register();
                appMeasurement2.screenTracker = screenTracker2;
                // EventBuilder is initialised first: it checks its guard, seeds its random source
                // and counts itself. Its owning measurement is kept in a local for the receiver
                // registration further down.
                boolean utilsInitialized = eventBuilder4.initialized;
                AppMeasurement appMeasurement4 = (AppMeasurement) eventBuilder4.measurement;
                if (utilsInitialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                eventBuilder4.checkOnWorkerThread();
                Random secureRandom = new SecureRandom();
                long nextLong = secureRandom.nextLong();
                // A first draw of 0 triggers one more draw. The warning is logged only when both
                // draws are 0, and the value of the last draw is stored in either case.
                if (nextLong == 0L) {
                    nextLong = secureRandom.nextLong();
                    if (nextLong == 0L) {
                        MeasurementLogger logger11 = eventBuilder4.measurement.logger;
                        AppMeasurement.ensureInitialized(logger11);
                        logger11.warning.log("Utils falling back to Random for random id");
                    }
                }
                eventBuilder4.randomSeed.set(nextLong);
                // Each component that finishes initialising bumps initializedComponents. Near the
                // end of this branch the count is compared with componentCount to report a partial
                // startup.
                appMeasurement4.initializedComponents.incrementAndGet();
                eventBuilder4.initialized = true;
                if (preferenceStore2.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                preferenceStore2.prefs = preferenceStore2.measurement.context.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
                // hasBeenOpened keeps the value from before this run, so it is false exactly on
                // the first start. After that start the flag is written as true.
                boolean hasBeenOpened = preferenceStore2.prefs.getBoolean("has_been_opened", false);
                preferenceStore2.hasBeenOpened = hasBeenOpened;
                if (!hasBeenOpened) {
                    SharedPreferences.Editor edit = preferenceStore2.prefs.edit();
                    edit.putBoolean("has_been_opened", true);
                    edit.apply();
                }
                // The flag value is clamped at 0, so a negative setting becomes 0 before it is
                // checked and stored as the health monitor window.
                long max = Math.max(0L, ((Long) Flags.healthMonitorWindow.get(null)).longValue());
                HealthMonitor healthMonitor = new HealthMonitor();
                healthMonitor.store = preferenceStore2;
                I_2.e("health_monitor");
                I_2.c(max > 0L);
                healthMonitor.startKey = "health_monitor:start";
                healthMonitor.countKey = "health_monitor:count";
                healthMonitor.valueKey = "health_monitor:value";
                healthMonitor.windowMillis = max;
                preferenceStore2.healthMonitor = healthMonitor;
                preferenceStore2.measurement.initializedComponents.incrementAndGet();
                preferenceStore2.initialized = true;
                SessionTracker sessionTracker4 = appMeasurement2.sessionTracker;
                // The session tracker now collects app identity. Each lookup failure shown here
                // falls back to a placeholder plus a log line instead of propagating.
                if (sessionTracker4.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                AppMeasurement appMeasurement6 = sessionTracker4.measurement;
                MeasurementLogger logger12 = appMeasurement6.logger;
                MeasurementLogger logger13 = appMeasurement6.logger;
                AppMeasurement.ensureInitialized(logger12);
                logger12.debug.logValues("sdkVersion bundled with app, dynamiteVersion", sessionTracker4.sdkVersion, sessionTracker4.dynamiteVersion);
                Context context = appMeasurement6.context;
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                String versionName = "Unknown";
                String installerPackage = "unknown";
                String appName;
                int versionCode;
                // Without a PackageManager, the installer stays "unknown", the version name and
                // app name stay "Unknown", and versionCode is Integer.MIN_VALUE.
                if (packageManager == null) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.error.logValue(MeasurementLogger.formatAppId(packageName), "PackageManager is null, app identity information might be inaccurate. appId");
                    versionCode = Integer.MIN_VALUE;
                    appName = "Unknown";
                } else {
                    try {
                        installerPackage = packageManager.getInstallerPackageName(packageName);
                    } catch (IllegalArgumentException unused) {
                        AppMeasurement.ensureInitialized(logger13);
                        logger13.error.logValue(MeasurementLogger.formatAppId(packageName), "Error retrieving app installer package name. appId");
                    }
                    // A null installer is recorded as manual_install, and the installer string
                    // tested on the next line is recorded as empty. Any other installer name is
                    // kept as returned.
                    if (installerPackage == null) {
                        installerPackage = "manual_install";
                    } else if ("com.android.vending".equals(installerPackage)) {
                        installerPackage = "";
                    }
                    appName = "Unknown";
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                        // versionName is copied from PackageInfo as is, so it can become null
                        // there. The label replaces "Unknown" only when it is non-empty.
                        if (packageInfo == null) {
                            versionCode = Integer.MIN_VALUE;
                        } else {
                            CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                            if (!TextUtils.isEmpty(applicationLabel)) {
                                appName = applicationLabel.toString();
                            }
                            versionName = packageInfo.versionName;
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException unused2) {
                        // When the package itself is not found, the installer already determined
                        // is kept, but versionCode becomes Integer.MIN_VALUE.
                        AppMeasurement.ensureInitialized(logger13);
                        logger13.error.logValues("Error retrieving package info. appId, appName", MeasurementLogger.formatAppId(packageName), appName);
                        versionCode = Integer.MIN_VALUE;
                    }
                }
                sessionTracker4.packageName = packageName;
                sessionTracker4.installerPackage = installerPackage;
                sessionTracker4.versionName = versionName;
                sessionTracker4.versionCode = versionCode;
                sessionTracker4.appName = appName;
                sessionTracker4.appTimestamp = 0L;
                // The collection state only selects a log line here. 0 logs at debug level, the
                // listed values log their reason at info or warning level, and a value with no
                // branch logs both a disabled message and an invalid-state error.
                int collectionState = appMeasurement6.getCollectionState();
                if (collectionState == 0) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.debug.log("App measurement collection enabled");
                } else if (collectionState == 1) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.info.log("App measurement deactivated via the manifest");
                } else if (collectionState == 3) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.info.log("App measurement disabled by setAnalyticsCollectionEnabled(false)");
                } else if (collectionState == 4) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.info.log("App measurement disabled via the manifest");
                } else if (collectionState == 6) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.warning.log("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics");
                } else if (collectionState == 7) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.info.log("App measurement disabled via the global data collection setting");
                } else if (collectionState != 8) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.info.log("App measurement disabled");
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.error.log("Invalid scion state in identity");
                } else {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.info.log("App measurement disabled due to denied storage consent");
                }
                // googleAppId starts as empty, so an IllegalStateException from resolveGoogleAppId
                // and an empty result both leave "" in place rather than null.
                sessionTracker4.googleAppId = "";
                try {
                    String googleAppId = IdentityProvider.resolveGoogleAppId(context, appMeasurement6.config);
                    sessionTracker4.googleAppId = !TextUtils.isEmpty(googleAppId) ? googleAppId : "";
                    if (collectionState == 0) {
                        AppMeasurement.ensureInitialized(logger13);
                        logger13.debug.logValues("App measurement enabled for app package, google app id", sessionTracker4.packageName, sessionTracker4.googleAppId);
                    }
                } catch (IllegalStateException e8) {
                    AppMeasurement.ensureInitialized(logger13);
                    logger13.error.logValues("Fetching Google App Id failed with exception. appId", MeasurementLogger.formatAppId(packageName), e8);
                }
                // The safelist is read in two steps. Metadata gives a resource id under
                // analytics.safelisted_events, and that id is then resolved as a string array. A
                // null metadata bundle, a missing key or a missing resource each leave the list
                // null.
                List safelistedEvents = null;
                sessionTracker4.safelistedEvents = null;
                Config configSource2 = appMeasurement6.config;
                AppMeasurement appMeasurement7 = configSource2.measurement;
                I_2.e("analytics.safelisted_events");
                BaseBundle metadata = configSource2.getMetadata();
                Integer num;
                if (metadata == null) {
                    MeasurementLogger logger14 = appMeasurement7.logger;
                    AppMeasurement.ensureInitialized(logger14);
                    logger14.error.log("Failed to load metadata: Metadata bundle is null");
                    num = null;
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    num = metadata.getInt("analytics.safelisted_events");
                } else {
                    num = null;
                }
                if (num != null) {
                    try {
                        String[] stringArray = appMeasurement7.context.getResources().getStringArray(num);
                        if (stringArray != null) {
                            safelistedEvents = Arrays.asList(stringArray);
                        }
                    } catch (Resources.NotFoundException e9) {
                        MeasurementLogger logger15 = appMeasurement7.logger;
                        AppMeasurement.ensureInitialized(logger15);
                        logger15.error.logValue(e9, "Failed to load string array from metadata: resource not found");
                    }
                }
                if (safelistedEvents != null) {
                    // An empty array is warned about and ignored, so the field stays null.
                    if (safelistedEvents.isEmpty()) {
                        AppMeasurement.ensureInitialized(logger13);
                        logger13.warning.log("Safelisted event list is empty. Ignoring");
                    } else {
                        // The list is only kept when every entry is a valid event name.
                        Iterator it = safelistedEvents.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                sessionTracker4.safelistedEvents = safelistedEvents;
                                break;
                            }
                            String str4 = (String) it.next();
                            EventBuilder eventBuilder5 = appMeasurement6.eventBuilder;
                            AppMeasurement.ensureReady(eventBuilder5);
                            if (!eventBuilder5.isValidEventName("safelisted event", str4)) {
                                break;
                            }
                        }
                    }
                }
                // Instant-app detection needs the package manager; without one the tracker records
                // 0.
                if (packageManager == null) {
                    sessionTracker4.instantApp = 0;
                } else {
                    sessionTracker4.instantApp = AppUtils.isInstantApp(context) ? 1 : 0;
                }
                // Counted only after every identity field is set, so the tracker is marked
                // initialized with its data already in place.
                sessionTracker4.measurement.initializedComponents.incrementAndGet();
                sessionTracker4.initialized = true;
                JobSchedulerHolder jobSchedulerHolder = new JobSchedulerHolder(appMeasurement2);
                jobSchedulerHolder.register();
                appMeasurement2.jobSchedulerHolder = jobSchedulerHolder;
                if (jobSchedulerHolder.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                // The holder keeps whatever the platform returns for the job scheduler service and
                // then counts itself as initialised.
                jobSchedulerHolder.jobScheduler = (JobScheduler) jobSchedulerHolder.measurement.context.getSystemService("jobscheduler");
                jobSchedulerHolder.measurement.initializedComponents.incrementAndGet();
                jobSchedulerHolder.initialized = true;
                AppMeasurement.ensureInitialized(logger10);
                Logger logger16 = logger10.verbose;
                Logger logger17 = logger10.info;
                Logger logger18 = logger10.debug;
                Logger logger19 = logger10.error;
                configSource.getSdkVersion();
                logger17.logValue(133005L, "App measurement initialized, version");
                AppMeasurement.ensureInitialized(logger10);
                logger17.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                // The debug hint depends on whether the tracked package matches the configured
                // debug package. A match explains how to turn fast debug logging off; otherwise
                // the message includes the package name needed to turn it on.
                String appPackage = sessionTracker3.getAppPackage();
                if (eventBuilder4.isDebugPackage(appPackage, configSource.debugPackage)) {
                    AppMeasurement.ensureInitialized(logger10);
                    logger17.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                } else {
                    AppMeasurement.ensureInitialized(logger10);
                    logger17.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(appPackage)));
                }
                AppMeasurement.ensureInitialized(logger10);
                logger16.log("Debug-level message logging enabled");
                int i8 = appMeasurement2.componentCount;
                AtomicInteger atomicInteger = appMeasurement2.initializedComponents;
                // For example, with componentCount 5 and only 4 increments, the error logs both
                // numbers, but startup continues and started is still set to true.
                if (i8 != atomicInteger.get()) {
                    AppMeasurement.ensureInitialized(logger10);
                    logger19.logValues("Not all components initialized", appMeasurement2.componentCount, atomicInteger.get());
                }
                appMeasurement2.started = true;
                zzdd sessionParams = (zzdd) completion.parameters;
                long j10 = appMeasurement2.startTime;
                ConsentType consentType3 = ConsentType.ANALYTICS_STORAGE;
                ScreenEventHandler eventHandler = appMeasurement2.eventHandler;
                TaskExecutor taskExecutor4 = appMeasurement2.executor;
                AppMeasurement.ensureInitialized(taskExecutor4);
                taskExecutor4.checkOnWorkerThread();
                AppMeasurement.ensureNotNull(appMeasurement2.jobSchedulerHolder);
                // The upload state read from the job scheduler holder decides two things below:
                // whether the app receiver is registered and whether an upload is scheduled.
                zzin uploadState = appMeasurement2.jobSchedulerHolder.getUploadState();
                zzqp.zza();
                boolean triggersEnabled = configSource.isFlagEnabled(null, Flags.triggerUris);
                boolean uploadEligible = uploadState == zzin.CLIENT_UPLOAD_ELIGIBLE;
                // The receiver is needed when uploads are client-eligible, or when trigger URIs
                // are enabled and trigger support returns 1. For example, an ineligible upload
                // state with trigger support still registers the receiver but schedules no upload.
                boolean registerReceiver = uploadEligible;
                if (triggersEnabled) {
                    eventBuilder4.checkOnWorkerThread();
                    if (eventBuilder4.getTriggerSupport() == 1L) {
                        registerReceiver = true;
                    }
                }
                if (registerReceiver) {
                    eventBuilder4.checkOnWorkerThread();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intentFilter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE");
                    AppReceiver appReceiver = new AppReceiver(appMeasurement4);
                    // Registered against the EventBuilder's measurement context, for the two
                    // actions added to the filter.
                    ReceiverCompat.register(appMeasurement4.context, appReceiver, intentFilter);
                    MeasurementLogger receiverLogger = appMeasurement4.logger;
                    AppMeasurement.ensureInitialized(receiverLogger);
                    receiverLogger.verbose.log("Registered app receiver");
                    // An upload is scheduled with the uploadDelay flag only in the eligible case,
                    // not when the receiver was registered just for triggers.
                    if (uploadEligible) {
                        AppMeasurement.ensureNotNull(appMeasurement2.jobSchedulerHolder);
                        appMeasurement2.jobSchedulerHolder.scheduleUpload((Long) Flags.uploadDelay.get(null));
                    }
                }
                FlexibleHolder flexibleHolder = preferenceStore2.appInstanceId;
                // Consent resolution starts from the stored settings, which the manifest defaults
                // for ad and analytics storage may replace at source -10.
                ConsentSettings storedConsent = preferenceStore2.getConsentSettings();
                int storedSource = storedConsent.source;
                ConsentStatus adStorageDefault = configSource.getDefaultConsent("google_analytics_default_allow_ad_storage", false);
                ConsentStatus analyticsStorageDefault = configSource.getDefaultConsent("google_analytics_default_allow_analytics_storage", false);
                ConsentSettings consentSettings;
                // Manifest defaults are used only when at least one of them is set and
                // ConsentSettings.canOverride(-10, stored consent_source) returns true; a missing
                // stored source reads as 100. Otherwise, with a GMP app id present and a stored
                // source of 0, 10, 30 or 40, a blank ConsentSettings at -10 is applied with false.
                if ((adStorageDefault != consentStatus3 || analyticsStorageDefault != consentStatus3) && ConsentSettings.canOverride(-10, preferenceStore2.getPreferences().getInt("consent_source", 100))) {
                    EnumMap enumMap = new EnumMap<>(ConsentType.class);
                    enumMap.put(ConsentType.AD_STORAGE, adStorageDefault);
                    enumMap.put(consentType3, analyticsStorageDefault);
                    consentSettings = new ConsentSettings(enumMap, -10);
                } else {
                    if (!TextUtils.isEmpty(appMeasurement2.getSessionTracker().getGmpAppId()) && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 40)) {
                        AppMeasurement.ensureActive(eventHandler);
                        ConsentSettings consentSettings2 = new ConsentSettings(-10);
                        eventHandler.applyConsent(consentSettings2, false);
                    }
                    consentSettings = null;
                }
                // Accepted defaults are applied with true and also become storedConsent, so the
                // updateConsent call below receives the manifest values rather than the older
                // stored ones.
                if (consentSettings != null) {
                    AppMeasurement.ensureActive(eventHandler);
                    eventHandler.applyConsent(consentSettings, true);
                    storedConsent = consentSettings;
                }
                AppMeasurement.ensureActive(eventHandler);
                AppMeasurement appMeasurement9 = eventHandler.measurement;
                eventHandler.updateConsent(storedConsent);
                preferenceStore2.checkOnWorkerThread();
                // DMA consent is handled separately from storage consent and is keyed on the
                // source parsed from the stored dma_consent_settings string.
                int dmaSource = ConsentDefaults.parse(preferenceStore2.getPreferences().getString("dma_consent_settings", null)).source;
                // The ad personalization default is only logged; this branch does not apply it.
                ConsentStatus adPersonalizationDefault = configSource.getDefaultConsent("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalizationDefault != consentStatus3) {
                    AppMeasurement.ensureInitialized(logger10);
                    logger18.logValue(adPersonalizationDefault, "Default ad personalization consent from Manifest");
                }
                ConsentStatus adUserDataDefault = configSource.getDefaultConsent("google_analytics_default_allow_ad_user_data", true);
                // First of three exclusive choices: a set ad user data default that canOverride
                // allows against the stored DMA source is applied at -10. Failing that, a GMP app
                // id with DMA source 0 or 30 gets empty defaults at -10. Failing that, with no GMP
                // app id, the Completion's parameters are consulted.
                if (adUserDataDefault != consentStatus3 && ConsentSettings.canOverride(-10, dmaSource)) {
                    AppMeasurement.ensureActive(eventHandler);
                    EnumMap enumMap2 = new EnumMap<>(ConsentType.class);
                    enumMap2.put(ConsentType.AD_USER_DATA, adUserDataDefault);
                    eventHandler.applyDmaConsent(new ConsentDefaults(enumMap2, -10, null, null), true);
                } else if (!TextUtils.isEmpty(appMeasurement2.getSessionTracker().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    AppMeasurement.ensureActive(eventHandler);
                    eventHandler.applyDmaConsent(new ConsentDefaults((Boolean) null, -10, (Boolean) null, (String) null), true);
                } else if (TextUtils.isEmpty(appMeasurement2.getSessionTracker().getGmpAppId()) && sessionParams != null) {
                    Bundle bundle7 = sessionParams.zzd;
                    // Defaults from the parameters' zzd bundle are parsed at source 30. They are
                    // applied only when canOverride(30, dmaSource) passes and at least one parsed
                    // status is something other than UNINITIALIZED, so an all-uninitialized bundle
                    // changes nothing.
                    if (bundle7 != null && ConsentSettings.canOverride(30, dmaSource)) {
                        ConsentDefaults launchDefaults = ConsentDefaults.fromBundle(30, bundle7);
                        boolean hasExplicitStatus = false;
                        Iterator statusIterator = launchDefaults.statuses.values().iterator();
                        while (statusIterator.hasNext()) {
                            if (statusIterator.next() != consentStatus3) {
                                hasExplicitStatus = true;
                                break;
                            }
                        }
                        if (hasExplicitStatus) {
                            AppMeasurement.ensureActive(eventHandler);
                            eventHandler.applyDmaConsent(launchDefaults, true);
                        }
                    }
                }
                Boolean tcfEnabled = configSource.getMetadataBoolean("google_analytics_tcf_data_enabled");
                // TCF handling is on unless the metadata flag is explicitly false; an absent flag
                // counts as enabled.
                if (tcfEnabled == null || tcfEnabled) {
                    AppMeasurement.ensureInitialized(logger10);
                    logger16.log("TCF client enabled.");
                    AppMeasurement.ensureActive(eventHandler);
                    eventHandler.checkOnWorkerThread();
                    MeasurementLogger tcfLogger = appMeasurement9.logger;
                    AppMeasurement.ensureInitialized(tcfLogger);
                    tcfLogger.verbose.log("Register tcfPrefChangeListener.");
                    // The listener and the tcf task are created only while prefListener is still
                    // null, so an existing pair is kept.
                    if (eventHandler.prefListener == null) {
                        eventHandler.tcfTask = new ConsentListenerTask(eventHandler, appMeasurement9, 2);
                        eventHandler.prefListener = new ConsentPrefListener(eventHandler);
                    }
                    PreferenceStore preferenceStore3 = appMeasurement9.preferences;
                    AppMeasurement.ensureReady(preferenceStore3);
                    // The listener is attached to the default shared preferences, not to the
                    // measurement preferences file opened above.
                    preferenceStore3.getDefaultPreferences().registerOnSharedPreferenceChangeListener(eventHandler.prefListener);
                    AppMeasurement.ensureActive(eventHandler);
                    eventHandler.refreshTcfConsent();
                }
                LongPreference longPreference = preferenceStore2.firstOpenTime;
                // First open time is written only while it is still 0, using the instance's
                // startTime, so later starts keep the original value.
                if (longPreference.get() == 0L) {
                    AppMeasurement.ensureInitialized(logger10);
                    logger18.logValue(j10, "Persisting first open");
                    longPreference.set(j10);
                }
                AppMeasurement.ensureActive(eventHandler);
                StateChecker stateChecker = eventHandler.stateChecker;
                // When the checker is both active and expired, the stored pendingValue is cleared
                // to null.
                if (stateChecker.isActive() && stateChecker.isExpired()) {
                    PreferenceStore preferenceStore4 = ((AppMeasurement) stateChecker.owner).preferences;
                    AppMeasurement.ensureReady(preferenceStore4);
                    preferenceStore4.pendingValue.set(null);
                }
                // When uploading is not possible but measurement is enabled, each candidate cause
                // is logged: a missing INTERNET or ACCESS_NETWORK_STATE permission and, except for
                // instant-app callers or local-only configs, a disabled receiver or service. A
                // disabled instance logs none of this.
                if (!appMeasurement2.isUploadPossible()) {
                    if (appMeasurement2.isEnabled()) {
                        if (!eventBuilder4.hasPermission("android.permission.INTERNET")) {
                            AppMeasurement.ensureInitialized(logger10);
                            logger19.log("App is missing INTERNET permission");
                        }
                        if (!eventBuilder4.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            AppMeasurement.ensureInitialized(logger10);
                            logger19.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context2 = appMeasurement2.context;
                        if (!PackageWrapper.of(context2).isCallerInstantApp() && !configSource.isLocalOnly()) {
                            if (!EventBuilder.isReceiverEnabled(context2)) {
                                AppMeasurement.ensureInitialized(logger10);
                                logger19.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!EventBuilder.isServiceEnabled(context2)) {
                                AppMeasurement.ensureInitialized(logger10);
                                logger19.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        AppMeasurement.ensureInitialized(logger10);
                        logger19.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    // The stored gmp_app_id is compared with the current one, and a difference
                    // triggers a reset. The current id is then stored whenever it is non-empty.
                    if (!TextUtils.isEmpty(appMeasurement2.getSessionTracker().getGmpAppId())) {
                        String gmpAppId = appMeasurement2.getSessionTracker().getGmpAppId();
                        preferenceStore2.checkOnWorkerThread();
                        String storedGmpAppId = preferenceStore2.getPreferences().getString("gmp_app_id", null);
                        boolean isEmpty = TextUtils.isEmpty(gmpAppId);
                        boolean isEmpty2 = TextUtils.isEmpty(storedGmpAppId);
                        // The reset runs only when both ids are non-empty and differ. For example,
                        // stored A and current B resets, while a first start with nothing stored
                        // just saves B.
                        if (!isEmpty && !isEmpty2) {
                            I_2.h(gmpAppId);
                            if (!gmpAppId.equals(storedGmpAppId)) {
                                AppMeasurement.ensureInitialized(logger10);
                                logger17.log("Rechecking which service to use due to a GMP App Id change");
                                preferenceStore2.checkOnWorkerThread();
                                preferenceStore2.checkOnWorkerThread();
                                // measurement_enabled is read before the clear and written back
                                // afterwards, making it the only value carried over from before
                                // the wipe. When it was never set, it stays unset.
                                Boolean bool = preferenceStore2.getPreferences().contains("measurement_enabled") ? Boolean.valueOf(preferenceStore2.getPreferences().getBoolean("measurement_enabled", true)) : null;
                                SharedPreferences.Editor edit2 = preferenceStore2.getPreferences().edit();
                                edit2.clear();
                                edit2.apply();
                                if (bool != null) {
                                    preferenceStore2.checkOnWorkerThread();
                                    SharedPreferences.Editor edit3 = preferenceStore2.getPreferences().edit();
                                    edit3.putBoolean("measurement_enabled", bool);
                                    edit3.apply();
                                }
                                // After the preference wipe, storage is reset, the screen tracker
                                // is disconnected and reconnected, first open time restarts at
                                // startTime, and the cached app instance id is cleared.
                                appMeasurement2.getStorage().reset();
                                appMeasurement2.screenTracker.disconnect();
                                appMeasurement2.screenTracker.connect();
                                longPreference.set(j10);
                                flexibleHolder.set(null);
                            }
                        }
                        String G8 = appMeasurement2.getSessionTracker().getGmpAppId();
                        preferenceStore2.checkOnWorkerThread();
                        SharedPreferences.Editor edit4 = preferenceStore2.getPreferences().edit();
                        edit4.putString("gmp_app_id", G8);
                        edit4.apply();
                    }
                    // Without analytics storage consent the stored app instance id is cleared
                    // first, so no previous id is copied into the event handler's cache.
                    if (!preferenceStore2.getConsentSettings().isGranted(consentType3)) {
                        flexibleHolder.set(null);
                    }
                    AppMeasurement.ensureActive(eventHandler);
                    String str5 = flexibleHolder.get();
                    eventHandler.cachedAppInstanceId.set(str5);
                    // This only probes for the class. When it cannot be loaded and rollouts are
                    // stored, the rollouts are cleared with a warning; a loadable class leaves
                    // them untouched.
                    try {
                        appMeasurement4.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                    } catch (ClassNotFoundException unused3) {
                        FlexibleHolder flexibleHolder2 = preferenceStore2.rollouts;
                        if (!TextUtils.isEmpty(flexibleHolder2.get())) {
                            AppMeasurement.ensureInitialized(logger10);
                            logger10.warning.log("Remote config removed with active feature rollouts");
                            flexibleHolder2.set(null);
                        }
                    }
                    if (!TextUtils.isEmpty(appMeasurement2.getSessionTracker().getGmpAppId())) {
                        boolean collectionEnabled = appMeasurement2.isEnabled();
                        SharedPreferences sharedPreferences = preferenceStore2.prefs;
                        // Deferred collection is initialised to the inverse of isEnabled only when
                        // neither the preferences file nor the config already sets it, so an
                        // existing setting is not overwritten here.
                        if ((sharedPreferences == null || !sharedPreferences.contains("deferred_analytics_collection")) && !configSource.hasDeferredCollectionSetting()) {
                            preferenceStore2.setDeferredCollection(!collectionEnabled);
                        }
                        // Collection starts only when enabled. The session timer restart, app
                        // instance id fetch and stored consent send below run in either case, as
                        // long as a GMP app id exists.
                        if (collectionEnabled) {
                            AppMeasurement.ensureActive(eventHandler);
                            eventHandler.startCollection();
                        }
                        ActivityTracker activityTracker = appMeasurement2.activityTracker;
                        AppMeasurement.ensureActive(activityTracker);
                        activityTracker.sessionTimer.restart();
                        appMeasurement2.getScreenTracker().fetchAppInstanceId(new AtomicReference<>());
                        appMeasurement2.getScreenTracker().sendStoredConsent(preferenceStore2.getConsentSettings());
                    }
                }
                zzqp.zza();
                // Trigger URI fetching is scheduled only when the flag is on and trigger support
                // returns 1. The delay is measured from device boot and includes up to 5 seconds
                // of random jitter.
                if (configSource.isFlagEnabled(null, Flags.triggerUris)) {
                    eventBuilder4.checkOnWorkerThread();
                    if (eventBuilder4.getTriggerSupport() == 1L) {
                        long bootDelaySeconds = ((Integer) Flags.bootDelaySeconds.get(null)).intValue();
                        int jitter = new Random().nextInt(5000);
                        // The delay is the boot delay plus jitter minus the time since boot, never
                        // under 500 ms. For example, a 30 s boot delay, jitter 1200 and 20000 ms
                        // since boot give 30000 + 1200 - 20000 = 11200 ms. Long after boot the
                        // result drops to 500, and nothing is logged.
                        long delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime());
                        if (delay > 500L) {
                            AppMeasurement.ensureInitialized(logger10);
                            logger18.logValue(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis");
                        }
                        AppMeasurement.ensureActive(eventHandler);
                        eventHandler.checkOnWorkerThread();
                        // The fetch task is created on first use; any existing task is rescheduled
                        // instead.
                        if (eventHandler.triggerFetchTask == null) {
                            eventHandler.triggerFetchTask = new ConsentListenerTask(eventHandler, appMeasurement9, 0);
                        }
                        eventHandler.triggerFetchTask.schedule(delay);
                    }
                }
                // Set last, so initCompleted reads true only after every startup step above has
                // finished without throwing.
                preferenceStore2.initCompleted.set(true);
                return;
            }
            // Kind 4. Applies or removes a conditional record for its app. A record whose property
            // value is null is removed; otherwise it is set. In both cases nothing happens when
            // the controller has no app info for the record's appId.
            case 4: {
                UploadController uploadController = ((ServiceContext) this.target).controller;
                uploadController.ensureStarted();
                EventRecord eventRecord = (EventRecord) this.payload;
                if (eventRecord.property.getValue() == null) {
                    String str6 = eventRecord.appId;
                    I_2.h(str6);
                    ScreenInfo Q7 = uploadController.getAppInfo(str6);
                    if (Q7 != null) {
                        uploadController.removeConditional(eventRecord, Q7);
                    }
                    return;
                }
                String str7 = eventRecord.appId;
                I_2.h(str7);
                ScreenInfo Q8 = uploadController.getAppInfo(str7);
                if (Q8 != null) {
                    uploadController.setConditional(eventRecord, Q8);
                }
                return;
            }
            // Kind 5. Answers a session id request through the callback in payload. The id is sent
            // only when analytics storage is granted, the session has not expired at the current
            // wall-clock time, and the stored id is non-zero. Every other case replies null.
            case 5: {
                zzcu zzcu = (zzcu) this.payload;
                BaseComponent screenEventHandler = (ScreenEventHandler) this.target;
                AppMeasurement appMeasurement10 = screenEventHandler.measurement;
                AppMeasurement appMeasurement11 = screenEventHandler.measurement;
                ActivityTracker activityTracker2 = appMeasurement10.activityTracker;
                AppMeasurement.ensureActive(activityTracker2);
                AppMeasurement appMeasurement12 = activityTracker2.measurement;
                PreferenceStore preferenceStore5 = appMeasurement12.preferences;
                AppMeasurement.ensureReady(preferenceStore5);
                Long valueOf;
                if (!preferenceStore5.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    MeasurementLogger logger20 = appMeasurement12.logger;
                    AppMeasurement.ensureInitialized(logger20);
                    logger20.warning.log("Analytics storage consent denied; will not get session id");
                    valueOf = null;
                } else {
                    AppMeasurement.ensureReady(preferenceStore5);
                    LongPreference sessionId = preferenceStore5.sessionId;
                    if (!preferenceStore5.isSessionExpired(System.currentTimeMillis()) && sessionId.get() != 0L) {
                        valueOf = sessionId.get();
                    } else {
                        valueOf = null;
                    }
                }
                if (valueOf != null) {
                    EventBuilder eventBuilder7 = appMeasurement11.eventBuilder;
                    AppMeasurement.ensureReady(eventBuilder7);
                    eventBuilder7.sendLong(zzcu, valueOf);
                    return;
                }
                // A null reply goes straight to the callback, and a RemoteException from it is
                // logged rather than thrown.
                try {
                    zzcu.zzb(null);
                } catch (RemoteException e10) {
                    MeasurementLogger logger21 = appMeasurement11.logger;
                    AppMeasurement.ensureInitialized(logger21);
                    logger21.error.logValue(e10, "getSessionId failed with exception");
                }
                return;
            }
            // Kind 6. Forwards the requested enabled value to setMeasurementEnabled, with true as
            // the second argument.
            case 6:
                ((ScreenEventHandler) this.target).setMeasurementEnabled((Boolean) this.payload, true);
                return;
            // Kind 7. Stores new DMA consent defaults when their source may override the stored
            // one, then tells the service. If the screen tracker supports consent updates, a
            // ScreenSetTask(tracker, 1) is queued; otherwise a ScreenUpdateTask with freshly built
            // app info is queued, and only when the service is enabled. A rejected source is
            // logged at info level and nothing is stored.
            case 7: {
                BaseComponent screenEventHandler2 = (ScreenEventHandler) this.target;
                AppMeasurement appMeasurement13 = screenEventHandler2.measurement;
                PreferenceStore preferenceStore6 = appMeasurement13.preferences;
                MeasurementLogger logger22 = appMeasurement13.logger;
                AppMeasurement.ensureReady(preferenceStore6);
                preferenceStore6.checkOnWorkerThread();
                preferenceStore6.checkOnWorkerThread();
                // The stored settings are parsed only to read their source. The new value is saved
                // as its serialized string and replaces the old one as a whole.
                ConsentDefaults b6 = ConsentDefaults.parse(preferenceStore6.getPreferences().getString("dma_consent_settings", null));
                ConsentDefaults consentDefaults = (ConsentDefaults) this.payload;
                int proposedSource = consentDefaults.source;
                if (ConsentSettings.canOverride(proposedSource, b6.source)) {
                    SharedPreferences.Editor edit5 = preferenceStore6.getPreferences().edit();
                    edit5.putString("dma_consent_settings", consentDefaults.serialized);
                    edit5.apply();
                    AppMeasurement.ensureInitialized(logger22);
                    logger22.debug.logValue(consentDefaults, "Setting DMA consent(FE)");
                    AppMeasurement owner = screenEventHandler2.measurement;
                    if (owner.getScreenTracker().supportsConsentUpdate()) {
                        ScreenTracker m6 = owner.getScreenTracker();
                        m6.checkOnWorkerThread();
                        m6.checkInitialized();
                        m6.enqueue(new ScreenSetTask(m6, 1));
                    } else {
                        ScreenTracker m7 = owner.getScreenTracker();
                        m7.checkOnWorkerThread();
                        m7.checkInitialized();
                        if (m7.isServiceEnabled()) {
                            ScreenInfo P6 = m7.buildAppInfo(false);
                            m7.enqueue(new ScreenUpdateTask(m7, P6));
                        }
                    }
                } else {
                    AppMeasurement.ensureInitialized(logger22);
                    logger22.info.logValue(proposedSource, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            // Kind 8. Installs the pause handle from payload as the event handler's interceptor.
            // Passing the handle that is already installed skips the I_2.j call; a different
            // handle passes whether no interceptor was set yet, and then replaces the field.
            case 8: {
                ScreenEventHandler eventHandler2 = ((AppMeasurementDynamiteService) this.target).a.eventHandler;
                AppMeasurement.ensureActive(eventHandler2);
                PauseHandle pauseHandle = (PauseHandle) this.payload;
                eventHandler2.checkOnWorkerThread();
                eventHandler2.checkInitialized();
                EventInterceptor eventInterceptor = eventHandler2.interceptor;
                if (pauseHandle != eventInterceptor) {
                    I_2.j("EventInterceptor already set.", eventInterceptor == null);
                }
                eventHandler2.interceptor = pauseHandle;
                return;
            }
            // Kind 9. Merges incoming batch events into the pending set and flushes it, but only
            // on API 30 (R) and above; on older versions the list is ignored.
            case 9: {
                ScreenEventHandler screenEventHandler3 = (ScreenEventHandler) this.payload;
                screenEventHandler3.checkOnWorkerThread();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    List<BatchEvent> batches = (List<BatchEvent>) this.target;
                    PreferenceStore preferenceStore7 = screenEventHandler3.measurement.preferences;
                    AppMeasurement.ensureReady(preferenceStore7);
                    SparseArray F7 = preferenceStore7.getBatchTimestamps();
                    for (BatchEvent batchEvent : batches) {
                        int i10 = batchEvent.id;
                        // A batch is queued when no timestamp is stored for its id or the stored
                        // one is older. For example, a stored 100 for id 7 admits a new batch for
                        // id 7 at 150 but skips one at 100 or 90.
                        if (!F7.contains(i10) || (Long) F7.get(i10) < batchEvent.timestamp) {
                            screenEventHandler3.getPendingBatches().add(batchEvent);
                        }
                    }
                    // The flush runs even when no batch was added.
                    screenEventHandler3.flushBatches();
                }
                return;
            }
            // Kind 10. Records a new scope id on the session tracker and resets the scope only
            // when a previous id existed and differs. Moving from null to a value, or setting the
            // same value again, stores it without a reset.
            case 10: {
                AppMeasurement appMeasurement14 = ((ScreenEventHandler) this.payload).measurement;
                SessionTracker q6 = appMeasurement14.getSessionTracker();
                String str9 = (String) this.target;
                String str8 = q6.scopeId;
                boolean changed = str8 != null && !str8.equals(str9);
                q6.scopeId = str9;
                if (changed) {
                    appMeasurement14.getSessionTracker().resetScope();
                }
                return;
            }
            // Kind 11. Reports the current screen to the connected service. With no service, an
            // error is logged and the event is dropped. A null event sends id 0 with null names;
            // otherwise the event's id, name and class name are sent, each time together with the
            // app's package name.
            case 11: {
                ScreenTracker screenTracker = (ScreenTracker) this.target;
                ScreenSender screenSender = screenTracker.service;
                AppMeasurement appMeasurement15 = screenTracker.measurement;
                if (screenSender == null) {
                    MeasurementLogger logger23 = appMeasurement15.logger;
                    AppMeasurement.ensureInitialized(logger23);
                    logger23.error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenEvent screenEvent = (ScreenEvent) this.payload;
                    if (screenEvent == null) {
                        screenSender.sendCurrentScreen(0L, null, null, appMeasurement15.context.getPackageName());
                    } else {
                        screenSender.sendCurrentScreen(screenEvent.screenId, screenEvent.name, screenEvent.className, appMeasurement15.context.getPackageName());
                    }
                    // Called only after a send that did not throw; a RemoteException skips it and
                    // is logged instead.
                    screenTracker.onScreenSent();
                } catch (RemoteException e11) {
                    MeasurementLogger logger24 = appMeasurement15.logger;
                    AppMeasurement.ensureInitialized(logger24);
                    logger24.error.logValue(e11, "Failed to send current screen to the service");
                }
                return;
            }
            // Kind 12. Passes the disconnected component name to the screen tracker behind the
            // holder.
            case 12:
                ((ServiceHolder) this.target).client.onServiceDisconnected((ComponentName) this.payload);
                return;
            // Kind 13. Clears the screen tracker's service, then either reconnects at once or, for
            // status code 7777, schedules a retry after the reconnectDelay flag, read in
            // milliseconds.
            case 13: {
                ScreenTracker screenTracker3 = ((ServiceHolder) this.target).client;
                screenTracker3.service = null;
                if (((ConnectionStatus) this.payload).code == 7777) {
                    // A single-thread scheduled pool is created the first time a delayed retry is
                    // needed and then kept for later retries.
                    if (screenTracker3.executor == null) {
                        screenTracker3.executor = Executors.newScheduledThreadPool(1);
                    }
                    screenTracker3.executor.schedule(new DelayedRunnable(this, 2), ((Long) Flags.reconnectDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
                } else {
                    screenTracker3.reconnect();
                }
                return;
            }
            // Kind 14. Appends the runnable in target to the controller's pending list, creating
            // the list on first use, then asks the controller to process pending work. The
            // executor's worker-thread check runs before the list is touched.
            case 14: {
                UploadController uploadController2 = (UploadController) this.payload;
                uploadController2.ensureStarted();
                Runnable runnable = (Runnable) this.target;
                uploadController2.getExecutor().checkOnWorkerThread();
                if (uploadController2.pendingTasks == null) {
                    uploadController2.pendingTasks = new ArrayList<>();
                }
                uploadController2.pendingTasks.add(runnable);
                uploadController2.processPending();
                return;
            }
            // Kind 15. Logs that the final upload request was processed, then finishes the job
            // with the JobParameters it was started with.
            case 15: {
                JobServiceHelper jobServiceHelper = (JobServiceHelper) this.payload;
                JobParameters jobParameters = (JobParameters) this.target;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobServiceHolder) jobServiceHelper.service).finishJob(jobParameters);
                return;
            }
            // Kind 16 runs completeFuture.
            case 16:
                completeFuture();
                return;
            // Kind 17. The sink is in target and the message in payload, the reverse of the kind
            // 19 layout.
            case 17:
                ((EventSink) this.target).onMessage((ScheduledMessage) this.payload);
                return;
            // Kind 18. Waits without interruption for the payload future, then reports success or
            // failure to the result future. An ExecutionException contributes only its cause; any
            // other Throwable, Errors included, is reported as it is.
            case 18: {
                ResultFuture resultFuture = (ResultFuture) this.target;
                Object obj;
                try {
                    obj = FutureUtil.getUninterruptibly((Future) this.payload);
                } catch (ExecutionException e12) {
                    resultFuture.onFailure(e12.getCause());
                    return;
                } catch (Throwable e13) {
                    resultFuture.onFailure(e13);
                    return;
                }
                resultFuture.onSuccess(obj);
                return;
            }
            // Kind 19. The sink is in payload and the scheduled payload in target.
            case 19:
                ((EventSink) this.payload).onPayload((ScheduledPayload) this.target);
                return;
            // Kind 20. Drains tasks from a bounded worker on the current thread: it runs the first
            // task from payload, then each result of obtainNextTask. A task that throws is passed
            // to ExceptionHandlers with the empty context, and the loop carries on. The loop ends
            // when the worker returns null.
            case 20: {
                BoundedWorker worker = (BoundedWorker) this.target;
                Scheduler scheduler = worker.dispatcher;
                int fairness = 0;
                // After 16 tasks, hand the worker back to the dispatcher if it asks for that.
                do {
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable th) {
                        ExceptionHandlers.handle(th, EmptyContext.INSTANCE);
                    }
                    Runnable next = worker.obtainNextTask();
                    // Returning on null ends the drain without re-dispatching; this object is
                    // handed back only while the worker still has a task.
                    if (next == null) {
                        return;
                    }
                    // Reusing this object for the next task means a re-dispatch carries the right
                    // task in payload.
                    this.payload = next;
                } while (++fairness < 16 || !scheduler.isDispatchNeeded(worker));
                // For example, with 40 queued tasks and a dispatcher that wants a turn, 16 tasks
                // run here, and then this object is dispatched again with task 17 in payload.
                scheduler.dispatch(worker, this);
                return;
            }
            // Kind 21 runs finishPendingSession.
            case 21:
                finishPendingSession();
                return;
            // Kind 22. Checks that the app instance has not been deleted, then performs the
            // network request with the app context and two strings produced by AppUtils.stringOf
            // from fields of the C_2 target.
            case 22: {
                RequestBase request = (NetworkRequest) this.payload;
                C_2 c_2 = (C_2) this.target;
                String first = AppUtils.stringOf(c_2.q);
                String second = AppUtils.stringOf(c_2.r);
                AppInstance appInstance = c_2.l.b.a;
                appInstance.checkNotDeleted();
                request.perform(appInstance.context, first, second);
                return;
            }
            // Kinds 23 to 28 each run one of the private methods above, which read the same
            // payload and target.
            case 23:
                onServiceConnected();
                return;
            case 24:
                timeOutRequest();
                return;
            case 25:
                unregisterNetworkCallback();
                return;
            case 26:
                unregisterScreenReceiver();
                return;
            case 27:
                applyViewState();
                return;
            case 28:
                dispatchAuthState();
                return;
            // Any kind without its own case, including 29 from the no-argument constructor,
            // reports the failure in target to the verification callback in payload.
            default:
                ((VerificationCallback) this.payload).onVerificationFailed((VerificationFailure) this.target);
                return;
        }
    }

    @Override
    public String toString() {
        // Only kinds 0 and 18 get a custom description; every other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 0:
                // Produces the simple class name, a comma, and the callback's own string form.
                return DispatchRunnable.class.getSimpleName() + "," + String.valueOf((FutureCallback) this.target);
            case 18: {
                // Appends a new tail node holding the result future to the describer's chain,
                // moves the holder to that node, and renders the whole chain.
                FlexibleHolder S6 = Describer.describe(this);
                ResultFuture resultFuture = (ResultFuture) this.target;
                ValueNode valueNode = new ValueNode(19, false);
                ((ValueNode) S6.holder).next = valueNode;
                S6.holder = valueNode;
                valueNode.value = resultFuture;
                return S6.toString();
            }
            default:
                return super.toString();
        }
    }
}
