package app.tasks2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.analytics.*;
import app.hooks.PauseHandle;
import app.startup.Completion;

import com.google.android.gms.internal.measurement.zzdd;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableStartTest {
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void startWithoutMetadataBuildsTheRuntime() {
        Bundle launch = new Bundle();
        launch.putString("ad_user_data", "granted");
        Flags.triggerUris.value = true;
        AppMeasurement m;
        try {
            m = Runtimes.start(null, new Completion(new zzdd(42L, launch), 7L));
        } finally {
            Flags.triggerUris.value = false;
        }
        SessionTracker identity = m.getSessionTracker();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), identity.packageName);
        assertEquals("manual_install", identity.installerPackage);
        assertEquals(42L, identity.sdkVersion);
        assertEquals("", identity.getGmpAppId());
        assertTrue(m.started);
        assertEquals(m.componentCount, m.initializedComponents.get());
        assertTrue(prefs().getBoolean("has_been_opened", false));
        assertEquals(86400000L, m.preferences.healthMonitor.windowMillis);
        assertEquals(m.startTime, prefs().getLong("first_open_time", 0));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        assertEquals(1, RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs().size());
        // No app id: the launch bundle's DMA consent is stored with source 30.
        assertTrue(prefs().getString("dma_consent_settings", "").startsWith("30;--1-"));
        assertNotNull(m.eventHandler.prefListener);
        assertTrue(m.executor.handler.hasCallbacks(m.eventHandler.triggerFetchTask));
        assertTrue(logged("App measurement initialized, version: 133005"));
        assertTrue(logged("App is missing INTERNET permission"));
    }

    @Test
    public void startAppliesManifestConsentDefaults() {
        prefs().edit().putString("gmp_app_id", "1:1:android:a").putString("app_instance_id", "abc").apply();
        Bundle meta = new Bundle();
        meta.putString("google_app_id", "1:1:android:a");
        meta.putBoolean("google_analytics_default_allow_analytics_storage", false);
        meta.putBoolean("google_analytics_default_allow_ad_user_data", false);
        meta.putBoolean("google_analytics_tcf_data_enabled", false);
        AppMeasurement m = Runtimes.start(Runtimes.uploading(meta), new Completion(null, 0L));
        assertEquals(-10, prefs().getInt("consent_source", 0));
        assertFalse(m.preferences.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE));
        assertSame(ConsentStatus.DENIED, m.eventHandler.consent.statuses.get(ConsentType.ANALYTICS_STORAGE));
        assertTrue(prefs().getString("dma_consent_settings", "").startsWith("-10;--0-"));
        // Without analytics-storage consent the app instance id is dropped.
        assertNull(prefs().getString("app_instance_id", null));
        assertNull(m.eventHandler.cachedAppInstanceId.get());
        assertNull(m.eventHandler.prefListener);
    }

    @Test
    public void changedGmpAppIdWipesPreferencesButMeasurementEnabled() {
        prefs().edit().putString("gmp_app_id", "1:1:android:old").putBoolean("measurement_enabled", true)
                .putString("app_instance_id", "abc").putLong("first_open_time", 5L).apply();
        Bundle meta = new Bundle();
        meta.putString("google_app_id", "1:1:android:new");
        AppMeasurement m = Runtimes.start(Runtimes.uploading(meta), new Completion(null, 0L));
        assertEquals("1:1:android:new", prefs().getString("gmp_app_id", null));
        assertTrue(prefs().contains("measurement_enabled"));
        assertNull(m.preferences.appInstanceId.get());
        assertEquals(m.startTime, m.preferences.firstOpenTime.get());
        assertTrue(logged("Rechecking which service to use due to a GMP App Id change"));
    }

    @Test
    public void sessionIdNeedsConsentAndAnUnexpiredSession() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        AtomicReference<Bundle> reply = new AtomicReference<>(Bundle.EMPTY);
        Runnable ask = new DispatchRunnable(m.eventHandler, reply::set);
        m.preferences.sessionId.set(77L);
        m.preferences.sessionActivity.set(System.currentTimeMillis());
        Runtimes.run(m, ask);
        assertEquals(77L, reply.get().getLong("r"));
        m.preferences.sessionActivity.set(1L);
        Runtimes.run(m, ask);
        assertNull(reply.get());
        m.preferences.sessionActivity.set(System.currentTimeMillis());
        prefs().edit().putString("consent_settings", "-0").apply();
        reply.set(Bundle.EMPTY);
        Runtimes.run(m, ask);
        assertNull(reply.get());
    }

    @Test
    public void measurementEnabledIsStored() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        Runtimes.run(m, new DispatchRunnable(6, false, m.eventHandler));
        assertFalse(prefs().getBoolean("measurement_enabled", true));
        assertEquals(3, m.getCollectionState());
    }

    @Test
    public void dmaConsentIsKeptOnlyFromAnOverridingSource() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        prefs().edit().putString("dma_consent_settings", "0;;;").apply();
        ConsentDefaults lower = new ConsentDefaults(true, 30, null, null);
        Runtimes.run(m, new DispatchRunnable(7, lower, m.eventHandler));
        assertEquals("0;;;", prefs().getString("dma_consent_settings", null));
        ConsentDefaults higher = new ConsentDefaults(false, -10, true, null);
        Runtimes.run(m, new DispatchRunnable(7, higher, m.eventHandler));
        assertEquals(higher.serialized, prefs().getString("dma_consent_settings", null));
    }

    @Test
    public void eventInterceptorIsSetOnce() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        service.a = m;
        PauseHandle first = new PauseHandle();
        Runtimes.run(m, new DispatchRunnable(8, first, service));
        Runtimes.run(m, new DispatchRunnable(8, first, service));
        assertSame(first, m.eventHandler.interceptor);
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> Runtimes.run(m, new DispatchRunnable(8, new PauseHandle(), service)));
        assertEquals("EventInterceptor already set.", e.getMessage());
    }

    @Test
    public void batchesAreTakenWhenNewerThanTheStoredOnes() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        prefs().edit().putString("batch_timestamps", "1:100").apply();
        Runtimes.run(m, new DispatchRunnable(9, m.eventHandler,
                Arrays.asList(new BatchEvent(1, 50L), new BatchEvent(2, 10L), new BatchEvent(1, 200L))));
        assertEquals("1:200,2:10", prefs().getString("batch_timestamps", null));
        assertTrue(m.eventHandler.getPendingBatches().isEmpty());
    }

    @Test
    public void scopeIsResetOnlyWhenItChanges() {
        AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
        ScreenManager storage = m.getStorage();
        storage.store("app", "ev", new Bundle(), 1L);
        Runtimes.run(m, new DispatchRunnable(10, m.eventHandler, "a"));
        Runtimes.run(m, new DispatchRunnable(10, m.eventHandler, "a"));
        assertEquals(1, storage.events.size());
        Runtimes.run(m, new DispatchRunnable(10, m.eventHandler, "b"));
        assertEquals("b", m.getSessionTracker().scopeId);
        assertTrue(storage.events.isEmpty());
    }
}
