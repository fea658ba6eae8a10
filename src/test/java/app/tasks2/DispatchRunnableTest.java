/*
 * Tests DispatchRunnable, which is built from a numeric kind, a payload and a target, by running
 * it with many kinds and checking what each run leaves behind: entries in the shared seen list,
 * fields of the targets, the measurement shared preferences, Robolectric shadows and log lines.
 * The analytics tests first build a runtime with start or Runtimes.start. They then pass work
 * through Runtimes.run on that runtime and read its state back. Where work is posted to
 * Robolectric's main looper, the test idles that looper itself before asserting.
 */
package app.tasks2;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.job.JobScheduler;
import android.content.*;
import android.os.*;
import android.view.View;
import app.analytics.*;
import app.analytics.Flags;
import app.concurrent.*;
import app.dispatch.*;
import app.hooks.PauseHandle;
import app.menu.*;
import app.messaging.*;
import app.network.ConnectivityMonitor;
import app.payload.ScheduledPayload;
import app.startup.Completion;
import app.work.SessionRouter;
import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.auth.FirebaseAuth;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects, in call order, everything that Recorder, Hook and the method-reference consumers
     * receive. Assertions index into it, so the order of runs matters. JUnit builds a new test
     * instance for each test, so the list starts empty every time.
     */
    private final List<Object> seen = new ArrayList<>();

    /**
     * One object serves as both a ResultFuture target and an EventSink target, and every callback
     * appends its argument to seen. toString returns "R" so tests can check how
     * DispatchRunnable.toString embeds its target.
     */
    private class Recorder implements ResultFuture, EventSink {
        public void onSuccess(Object value) {
            seen.add(value);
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

        public String toString() {
            return "R";
        }
    }

    /**
     * Runs synchronously on the calling thread and returns nothing, so effects can only be checked
     * through the target or seen.
     */
    private static void run(int kind, Object payload, Object target) {
        new DispatchRunnable(kind, payload, target).run();
    }

    @Test
    public void futureCallbackAndCompletion() {
        // Four futures go through kind 0 to one Recorder. done.future is expected to yield "v" and
        // failed yields cause. A never-completed CompletableFuture yields an
        // IllegalStateException, and completer.future yields cause again because task ties failed
        // to completer.
        Exception cause = new Exception();
        ObservedFuture ok = new ObservedFuture(), failed = new ObservedFuture();
        app.callbacks.Callback done = new app.callbacks.Callback(), completer = new app.callbacks.Callback();
        // The FutureTask is discarded. The test relies only on its construction linking ok to
        // done, which the "v" in seen.get(0) later shows.
        new FutureTask(ok, done);
        FutureTask task = new FutureTask(failed, completer);
        // Completion happens after both FutureTasks exist, so the expected values must reach done
        // and completer through that link rather than at construction.
        ok.complete("v");
        failed.completeExceptionally(cause);
        Recorder callback = new Recorder();
        for (Future f : asList(done.future, failed, new CompletableFuture(), completer.future)) {
            run(0, f, callback);
        }
        // The third entry is compared by class only, because that exception instance is created
        // inside the dispatch. task.inputFuture is expected to be null once its input has
        // completed.
        assertEquals(asList("v", cause, IllegalStateException.class, cause, null, "DispatchRunnable,R"), asList(seen.get(0), seen.get(1),
                seen.get(2).getClass(), seen.get(3), task.inputFuture, new DispatchRunnable(0, null, callback).toString()));
    }

    @Test
    public void hourlyEngagementRunsOnceItsComponentIsInitialised() {
        AppMeasurement m = start(null);
        SessionTimer timer = new ActivityTracker(m).sessionTimer;
        timer.restart();
        Duration hour = Duration.ofMillis(SessionTimer.INTERVAL);
        // Restarting the timer before its tracker is registered makes idling one interval throw
        // "Not initialized". After register and a second restart, the same idle adds exactly one
        // INTERVAL to engagementMillis.
        assertEquals("Not initialized", assertThrows(IllegalStateException.class, () -> shadowOf(getMainLooper()).idleFor(hour)).getMessage());
        timer.tracker.register();
        timer.restart();
        shadowOf(getMainLooper()).idleFor(hour);
        Runtimes.run(m, () -> { });
        assertEquals(SessionTimer.INTERVAL, timer.engagementMillis);
    }

    @Test
    public void sinksAndCallbacks() {
        // Kinds 17 and 19 deliver a message and a payload to the Recorder, and kind 19 takes the
        // target as its second argument and the payload as its third. Kind 18 forwards a future's
        // value or failure, the two-argument constructor passes auth to the consumer, and kind 29
        // passes failure to the verifier.
        Recorder sink = new Recorder();
        ScheduledMessage message = new ScheduledMessage() { };
        ScheduledPayload payload = new ScheduledPayload() { };
        FirebaseAuth auth = new FirebaseAuth();
        app.verify.VerificationCallback verifier = seen::add;
        app.core.VerificationFailure failure = new app.core.VerificationFailure("code");
        run(17, message, sink);
        run(19, sink, payload);
        run(18, CompletableFuture.completedFuture("r"), sink);
        run(18, CompletableFuture.failedFuture(failure), sink);
        new DispatchRunnable(auth, seen::add).run();
        run(29, verifier, failure);
        assertEquals(asList(message, payload, "r", failure, auth, failure), seen);
        // Kind 18 formats its target as {R}, unlike the ",R" form that kind 0 gives.
        assertEquals("DispatchRunnable{R}", new DispatchRunnable(18, null, sink).toString());
    }

    @Test
    public void boundedWorker() {
        List<Runnable> dispatched = new ArrayList<>();
        app.limits.BoundedWorker worker = new app.limits.BoundedWorker(new Scheduler(dispatched::add));
        Runnable task = () -> seen.add(1);
        // Twenty tasks are queued. The first run leaves seen at 16 and hands the runnable itself
        // to the scheduler once. The second run brings seen to 21 with no further dispatch, so
        // dispatched still holds 1.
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
    public void pendingSession() {
        // Runnable::run makes the router's executor run work inline on the calling thread. Only
        // the part posted to the main looper waits for the idle below.
        SessionRouter router = new SessionRouter(Runnable::run, () -> "loaded");
        router.observer = new androidx.lifecycle.A_2();
        app.loading.SessionBundle load = new app.loading.SessionBundle(router);
        router.currentTask = load;
        router.executePending();
        shadowOf(getMainLooper()).idle();
        // After the idle, the observer is expected to hold the loader's "loaded", the bundle to be
        // in state 3, and currentTask to be cleared.
        assertEquals(asList("loaded", 3, null), asList(router.observer.value, load.state, router.currentTask));
    }

    @Test
    public void networkRequest() {
        // Port 1 on the loopback address normally has no listener, so the request is expected to
        // fail with a ConnectException and resultCode -2.
        app.requests.NetworkRequest request = new app.requests.NetworkRequest("http://127.0.0.1:1");
        app.core.AppInstance instance = new app.core.AppInstance(app);
        run(22, request, new com.google.firebase.storage.C_2(instance, () -> "token", null));
        assertEquals(asList(-2, java.net.ConnectException.class), asList(request.resultCode, request.error.getClass()));
    }

    @Test
    public void ipcConnection() throws Exception {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        IpcConnection connection = new IpcConnection(new IpcConnection.Client(app, executor));
        IpcRequest request = new IpcRequest(7, null);
        connection.queue.add(request);
        // Kind 23 with a Messenger binder connects and starts sending queued requests on the
        // executor.
        run(23, connection, new Messenger(new Handler(getMainLooper())).getBinder());
        // Waiting on an empty task works because a single-thread executor runs tasks in order.
        // Every task queued earlier has finished by the time get returns.
        executor.submit(() -> { }).get();
        assertSame(request, connection.requests.get(7));
        // Kind 24 with the pending request is expected to leave state 3, empty the request map and
        // complete the request's result exceptionally.
        run(24, connection, request);
        executor.shutdownNow();
        assertEquals(asList(3, 0, true), asList(connection.state, connection.requests.size(), request.result.isCompletedExceptionally()));
        // Kind 23 with a null binder is expected to move the connection to state 4.
        run(23, connection, null);
        assertEquals(4, connection.state);
    }

    @Test
    public void networkUnregistered() {
        ConnectivityMonitor monitor = new ConnectivityMonitor(app);
        // Constructing the monitor registers exactly one network callback, and unregister.run must
        // remove it.
        assertEquals(1, shadowOf(monitor.connectivityManager).getNetworkCallbacks().size());
        monitor.unregister.run();
        assertTrue(shadowOf(monitor.connectivityManager).getNetworkCallbacks().isEmpty());
        BroadcastReceiver receiver = new app.netstate.NetworkReceiver(monitor);
        app.registerReceiver(receiver, new IntentFilter("change"), Context.RECEIVER_NOT_EXPORTED);
        // Kind 26 is expected to unregister the receiver that was just registered, so nothing
        // matches a "change" intent afterwards.
        run(26, receiver, monitor);
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("change")).isEmpty());
    }

    @Test
    public void popupShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupHolder holder = new PopupHolder();
        holder.anchor = new View(activity);
        // The anchor is put in the activity's content view so that the popup has an attached view
        // to show against.
        activity.setContentView(holder.anchor);
        holder.pendingShow = 1;
        Popup popup = new Popup(new View(activity), holder.anchor);
        run(27, popup, holder);
        // pendingShow starts at 1 and is expected to become null, and the shown popup must be
        // stored as activePopup.
        assertEquals(asList(true, popup, null), asList(popup.window.isShowing(), holder.activePopup, holder.pendingShow));
    }

    /**
     * Tests seed and inspect this preferences file directly. Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    }

    /**
     * A null appId passes null metadata to Runtimes.start. Otherwise the Bundle carries the app
     * id, both consent defaults false, local-only mode and a platform array resource as the
     * safelisted events, which startAppliesManifestConsentDefaults expects to hold 4 entries. The
     * permissions are granted before starting.
     */
    private static AppMeasurement start(String appId) {
        Bundle meta = new Bundle();
        meta.putString("google_app_id", appId);
        meta.putBoolean("google_analytics_default_allow_analytics_storage", false);
        meta.putBoolean("google_analytics_default_allow_ad_user_data", false);
        meta.putBoolean("google_analytics_local_only", true);
        meta.putInt("analytics.safelisted_events", android.R.array.emailAddressTypes);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        return Runtimes.start(appId == null ? null : meta, new Completion(null, 0L));
    }

    @Test
    public void startWithoutMetadataBuildsTheRuntime() {
        Bundle launch = new Bundle();
        launch.putString("ad_user_data", "granted");
        // Flags.triggerUris is static, so it is set only around the start call and reset right
        // after, keeping it from reaching other tests.
        Flags.triggerUris.value = true;
        org.robolectric.shadows.ShadowSystemProperties.override("debug.firebase.analytics.app", app.getPackageName());
        AppMeasurement m = Runtimes.start(null, new Completion(new zzdd(42L, launch), 7L));
        Flags.triggerUris.value = false;
        // This shadows the field app, and it holds the same Robolectric application.
        Application app = RuntimeEnvironment.getApplication();
        SessionTracker s = m.getSessionTracker();
        String pkg = app.getPackageName();
        assertEquals(asList(pkg, "manual_install", pkg, null, 0), asList(s.packageName, s.installerPackage, s.appName, s.versionName, s.instantApp));
        assertEquals(m.componentCount, m.initializedComponents.get());
        assertTrue(m.eventBuilder.randomSeed.get() != 0 && m.preferences.healthMonitor.windowMillis > 0);
        assertEquals(m.startTime, prefs().getLong("first_open_time", 0));
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        assertTrue(prefs().getString("dma_consent_settings", "").startsWith("30;--1-"));
        // Writing IABTCF_gdprApplies after start is expected to schedule the tcf task, and the
        // trigger fetch task must be scheduled as well.
        m.preferences.getDefaultPreferences().edit().putInt("IABTCF_gdprApplies", 1).apply();
        assertTrue(m.eventHandler.tcfTask.runner.scheduledAt > 0 && m.eventHandler.triggerFetchTask.runner.scheduledAt > 0);
        // The missing-INTERNET line is expected because this test calls Runtimes.start directly
        // and skips the permission grant in start. The debug line comes from the system property
        // override above.
        assertTrue(logged("App is missing INTERNET permission") && logged("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none."));
    }

    private static boolean logged(String line) {
        // Matches whole messages logged under the "FA" tag, not substrings.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.equals(line));
    }

    @Test
    public void startAppliesManifestConsentDefaults() {
        // The stored gmp_app_id matches the new one, yet app_instance_id is still expected to be
        // removed on start.
        prefs().edit().putString("gmp_app_id", "1:a").putString("app_instance_id", "abc").apply();
        AppMeasurement m = start("1:a");
        assertEquals(-10, prefs().getInt("consent_source", 0));
        assertFalse(m.eventHandler.consent.isGranted(ConsentType.ANALYTICS_STORAGE));
        assertTrue(prefs().getString("dma_consent_settings", "").startsWith("-10;--0-"));
        assertFalse(prefs().contains("app_instance_id"));
        assertEquals(4, m.getSessionTracker().safelistedEvents.size());
    }

    @Test
    public void changedGmpAppIdWipesPreferencesButMeasurementEnabled() {
        // Changing gmp_app_id wipes the file except measurement_enabled. The seeded
        // first_open_time of 5 is replaced by the runtime's startTime.
        prefs().edit().putString("gmp_app_id", "1:old").putBoolean("measurement_enabled", true)
                .putBoolean("stray", true).putLong("first_open_time", 5L).apply();
        AppMeasurement m = start("1:new");
        assertEquals("1:new", prefs().getString("gmp_app_id", null));
        assertTrue(prefs().contains("measurement_enabled"));
        assertFalse(prefs().contains("stray"));
        assertEquals(m.startTime, m.preferences.firstOpenTime.get());
    }

    @Test
    public void sessionIdNeedsConsentAndAnUnexpiredSession() {
        AppMeasurement m = start(null);
        AtomicReference<Bundle> reply = new AtomicReference<>();
        Runnable ask = new DispatchRunnable(m.eventHandler, reply::set);
        // The lifecycle task starts a session, so the first request answers with "r" within 2
        // seconds of now, in seconds.
        Runtimes.run(m, new LifecycleTask(m.activityTracker, 0L, 0));
        Runtimes.run(m, ask);
        assertEquals(System.currentTimeMillis() / 1000, reply.get().getLong("r"), 2);
        // A last activity of 1 ms after the epoch counts as expired, so the reply is null.
        m.preferences.sessionActivity.set(1L);
        Runtimes.run(m, ask);
        assertNull(reply.get());
        // Bundle.EMPTY is set first so that the null afterwards proves a fresh reply arrived
        // rather than a leftover one. With activity current, consent settings of "-0" alone must
        // yield null.
        reply.set(Bundle.EMPTY);
        m.preferences.sessionActivity.set(System.currentTimeMillis());
        prefs().edit().putString("consent_settings", "-0").apply();
        Runtimes.run(m, ask);
        assertNull(reply.get());
    }

    @Test
    public void collectionStatesGateEvents() {
        AppMeasurement m = start(null);
        // Kind 6 with false is expected to give collection state 3, and the next event is dropped
        // and logged.
        Runtimes.run(m, new DispatchRunnable(6, false, m.eventHandler));
        Runtimes.run(m, new ScreenTask(m.eventHandler, "app", "level_up", new Bundle(), 4L, 1));
        assertEquals(asList(3, 0, true), asList(m.getCollectionState(), m.getStorage().events.size(), logged("Event not logged, collection disabled: level_up")));
        Bundle meta = new Bundle();
        meta.putBoolean("firebase_analytics_collection_enabled", false);
        // The metadata Bundle is changed in place afterwards and the state is read again with no
        // new run, so the expected 7 and 8 depend on getCollectionState reading metadata on each
        // call.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // Kind 6 with true must let the event be stored even though the manifest metadata disables
        // collection.
        Runtimes.run(m, new DispatchRunnable(6, true, m.eventHandler));
        Runtimes.run(m, new ScreenTask(m.eventHandler, "app", "level_up", new Bundle(), 4L, 1));
        assertEquals(1, m.getStorage().events.size());
        Runtimes.run(m, new DispatchRunnable(6, null, m.eventHandler));
        assertEquals(4, m.getCollectionState());
        meta.remove("firebase_analytics_collection_enabled");
        meta.putBoolean("firebase_data_collection_default_enabled", false);
        assertEquals(7, m.getCollectionState());
        meta.putBoolean("firebase_analytics_collection_enabled", true);
        prefs().edit().putString("consent_settings", "-0").apply();
        assertEquals(8, m.getCollectionState());
        // This application's resources resolve only the integer google_app_measurement_enable,
        // with identifier 1. getInteger(1) then returns 1 - 1 = 0, and the runtime built on it is
        // expected to report state 6.
        Application withResource = new Application() {
            { attachBaseContext(app); }

            public Context getApplicationContext() {
                return this;
            }

            public android.content.res.Resources getResources() {
                return new android.content.res.Resources(app.getAssets(), null, null) {
                    public int getIdentifier(String name, String type, String pkg) {
                        return (name + type + pkg).equals("google_app_measurement_enableinteger" + app.getPackageName()) ? 1 : 0;
                    }

                    public int getInteger(int id) {
                        return id - 1;
                    }
                };
            }
        };
        AppMeasurement w = AppMeasurement.start(withResource, new Completion(null, 0L));
        Runtimes.run(w, () -> { });
        assertEquals(6, w.getCollectionState());
    }

    @Test
    public void dmaConsentIsKeptOnlyFromAnOverridingSource() {
        AppMeasurement m = start(null);
        prefs().edit().putString("dma_consent_settings", "0;;;").apply();
        // The stored "0;;;" must survive defaults from source 30 and be replaced by the serialized
        // defaults from source -10.
        Runtimes.run(m, new DispatchRunnable(7, new ConsentDefaults(true, 30, null, null), m.eventHandler));
        assertEquals("0;;;", prefs().getString("dma_consent_settings", null));
        ConsentDefaults higher = new ConsentDefaults(false, -10, true, null);
        Runtimes.run(m, new DispatchRunnable(7, higher, m.eventHandler));
        assertEquals(higher.serialized, prefs().getString("dma_consent_settings", null));
    }

    private class Hook extends PauseHandle {
        /**
         * Records origin, name, parameter keys and time as one string, so a single comparison
         * checks all four.
         */
        public void interceptEvent(String origin, String name, Bundle params, long time) {
            seen.add(origin + " " + name + " " + new ArrayList<>(params.keySet()) + " " + time);
        }
    }

    @Test
    public void eventInterceptorIsSetOnceAndGetsTheAppsOwnEvents() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        AppMeasurement m = service.a = start(null);
        PauseHandle first = new Hook();
        Runtimes.run(m, new DispatchRunnable(8, first, service));
        Runtimes.run(m, new DispatchRunnable(8, first, service));
        Bundle params = new Bundle();
        params.putString("_x", "1");
        params.putString("a", "1");
        Runtimes.run(m, new ScreenTask(m.eventHandler, "app", "level_up", params, 4L, 1));
        m.eventHandler.logEvent("auto", "_err", params, true, false, 5L);
        // The event from "app" reaches the hook with only key "a", so "_x" is removed before
        // interception. The "auto" _err event is stored but never intercepted.
        assertEquals(asList("app level_up [a] 4", "_err"), asList(seen.get(0), m.getStorage().events.get(0).getString("_n")));
        assertEquals(asList(1, 1), asList(seen.size(), m.getStorage().events.size()));
        assertThrows(IllegalStateException.class, () -> Runtimes.run(m, new DispatchRunnable(8, new Hook(), service)));
    }

    @Test
    public void batchesAreTakenWhenNewerThanTheStoredOnes() {
        AppMeasurement m = start(null);
        prefs().edit().putString("batch_timestamps", "1:100").apply();
        // With "1:100" stored, (1, 50) is older and ignored, (2, 10) is new, and (1, 200) is
        // newer, which gives "1:200,2:10".
        Runtimes.run(m, new DispatchRunnable(9, m.eventHandler,
                Arrays.asList(new BatchEvent(1, 50L), new BatchEvent(2, 10L), new BatchEvent(1, 200L))));
        assertEquals("1:200,2:10", prefs().getString("batch_timestamps", null));
    }

    @Test
    public void scopeIsResetOnlyWhenItChanges() {
        AppMeasurement m = start(null);
        m.getStorage().store("app", "ev", new Bundle(), 1L);
        // Scope "a" leaves the stored event in place, while the following change to "b" clears
        // storage.
        Runtimes.run(m, new DispatchRunnable(10, m.eventHandler, "a"));
        assertEquals(1, m.getStorage().events.size());
        Runtimes.run(m, new DispatchRunnable(10, m.eventHandler, "b"));
        assertTrue(m.getStorage().events.isEmpty());
    }
}
