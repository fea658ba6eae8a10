package app.tasks2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.SharedPreferences;
import android.os.Bundle;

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

    private static AppMeasurement start(String appId) {
        Bundle meta = new Bundle();
        meta.putString("google_app_id", appId);
        meta.putBoolean("google_analytics_default_allow_analytics_storage", false);
        meta.putBoolean("google_analytics_default_allow_ad_user_data", false);
        meta.putBoolean("google_analytics_local_only", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        return Runtimes.start(appId == null ? null : meta, new Completion(null, 0L));
    }

    @Test
    public void startWithoutMetadataBuildsTheRuntime() {
        Bundle launch = new Bundle();
        launch.putString("ad_user_data", "granted");
        Flags.triggerUris.value = true;
        AppMeasurement m = Runtimes.start(null, new Completion(new zzdd(42L, launch), 7L));
        Flags.triggerUris.value = false;
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), m.getSessionTracker().packageName);
        assertEquals(m.componentCount, m.initializedComponents.get());
        assertEquals(m.startTime, prefs().getLong("first_open_time", 0));
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        assertTrue(prefs().getString("dma_consent_settings", "").startsWith("30;--1-"));
        assertNotNull(m.eventHandler.prefListener);
        assertTrue(m.executor.handler.hasCallbacks(m.eventHandler.triggerFetchTask));
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.equals("App is missing INTERNET permission")));
    }

    @Test
    public void startAppliesManifestConsentDefaults() {
        prefs().edit().putString("gmp_app_id", "1:a").putString("app_instance_id", "abc").apply();
        AppMeasurement m = start("1:a");
        assertEquals(-10, prefs().getInt("consent_source", 0));
        assertFalse(m.eventHandler.consent.isGranted(ConsentType.ANALYTICS_STORAGE));
        assertTrue(prefs().getString("dma_consent_settings", "").startsWith("-10;--0-"));
        assertFalse(prefs().contains("app_instance_id"));
    }

    @Test
    public void changedGmpAppIdWipesPreferencesButMeasurementEnabled() {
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
        m.preferences.sessionId.set(77L);
        m.preferences.sessionActivity.set(System.currentTimeMillis());
        Runtimes.run(m, ask);
        assertEquals(77L, reply.get().getLong("r"));
        m.preferences.sessionActivity.set(1L);
        Runtimes.run(m, ask);
        assertNull(reply.get());
        reply.set(Bundle.EMPTY);
        m.preferences.sessionActivity.set(System.currentTimeMillis());
        prefs().edit().putString("consent_settings", "-0").apply();
        Runtimes.run(m, ask);
        assertNull(reply.get());
    }

    @Test
    public void measurementEnabledIsStored() {
        AppMeasurement m = start(null);
        Runtimes.run(m, new DispatchRunnable(6, false, m.eventHandler));
        assertEquals(3, m.getCollectionState());
    }

    @Test
    public void dmaConsentIsKeptOnlyFromAnOverridingSource() {
        AppMeasurement m = start(null);
        prefs().edit().putString("dma_consent_settings", "0;;;").apply();
        Runtimes.run(m, new DispatchRunnable(7, new ConsentDefaults(true, 30, null, null), m.eventHandler));
        assertEquals("0;;;", prefs().getString("dma_consent_settings", null));
        ConsentDefaults higher = new ConsentDefaults(false, -10, true, null);
        Runtimes.run(m, new DispatchRunnable(7, higher, m.eventHandler));
        assertEquals(higher.serialized, prefs().getString("dma_consent_settings", null));
    }

    @Test
    public void eventInterceptorIsSetOnce() {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        AppMeasurement m = service.a = start(null);
        PauseHandle first = new PauseHandle();
        Runtimes.run(m, new DispatchRunnable(8, first, service));
        Runtimes.run(m, new DispatchRunnable(8, first, service));
        assertSame(first, m.eventHandler.interceptor);
        assertThrows(IllegalStateException.class, () -> Runtimes.run(m, new DispatchRunnable(8, new PauseHandle(), service)));
    }

    @Test
    public void batchesAreTakenWhenNewerThanTheStoredOnes() {
        AppMeasurement m = start(null);
        prefs().edit().putString("batch_timestamps", "1:100").apply();
        Runtimes.run(m, new DispatchRunnable(9, m.eventHandler,
                Arrays.asList(new BatchEvent(1, 50L), new BatchEvent(2, 10L), new BatchEvent(1, 200L))));
        assertEquals("1:200,2:10", prefs().getString("batch_timestamps", null));
    }

    @Test
    public void scopeIsResetOnlyWhenItChanges() {
        AppMeasurement m = start(null);
        m.getStorage().store("app", "ev", new Bundle(), 1L);
        Runtimes.run(m, new DispatchRunnable(10, m.eventHandler, "a"));
        assertEquals(1, m.getStorage().events.size());
        Runtimes.run(m, new DispatchRunnable(10, m.eventHandler, "b"));
        assertTrue(m.getStorage().events.isEmpty());
    }
}
