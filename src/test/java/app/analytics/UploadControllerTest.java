/*
 * Robolectric tests for the upload side of the measurement runtime. Each test starts a runtime
 * with no metadata, brings up an upload controller through ServiceContext.start, and flushes the
 * runtime's worker before checking database rows, stored preferences, pending jobs and calls made
 * outward. Some tests create the trigger_uris table themselves and seed rows before start so that
 * startup sees them. Others send a broadcast, a job start or a dispatched record and wait for the
 * worker, or poll the main looper, until the effect appears.
 */
package app.analytics;

import static org.junit.Assert.*;

import static android.database.DatabaseUtils.queryNumEntries;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.*;
import android.content.*;
import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.*;
import app.startup.Completion;
import app.tasks2.DispatchRunnable;
import com.android.adservices.measurement.MeasurementServiceImpl;
import com.google.android.gms.measurement.AppMeasurementJobService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UploadControllerTest {
    private final AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));
    private final String pkg = m.context.getPackageName();
    private final JobScheduler jobs = m.context.getSystemService(JobScheduler.class);

    private UploadController started() {
        // The empty task is queued behind the startup work, so once it has run the controller's
        // startup is complete; calling this again builds another controller over the same
        // preferences.
        UploadController c = ServiceContext.start(m).controller;
        Runtimes.run(m, () -> { });
        return c;
    }

    @Test
    public void startPrunesStaleTriggerUrisAndSchedulesUploads() {
        SQLiteDatabase db = m.context.openOrCreateDatabase(UploadStore.NAME, 0, null);
        db.execSQL("CREATE TABLE trigger_uris (app_id TEXT, trigger_uri TEXT, timestamp_millis INTEGER)");
        // Three rows are seeded: one older than the maximum age by a minute, one current, and one
        // as far in the future. The test expects start to leave exactly one.
        long now = System.currentTimeMillis(), age = (Long) Flags.triggerUriMaxAge.value + 60000L;
        for (long time : new long[] {now - age, now, now + age}) {
            db.execSQL("INSERT INTO trigger_uris VALUES (?, 'u', ?)", new Object[] {pkg, time});
        }
        // Clearing jobs first means any pending upload job found afterwards was scheduled by this
        // start.
        jobs.cancelAll();
        UploadController c = started();
        c.ensureStarted();
        assertEquals(c.componentsExpected, c.componentsInitialized);
        assertEquals(1, queryNumEntries(db, "trigger_uris"));
        assertTrue(c.preferences.firstRunTime.get() > 0);
        assertEquals(500L, jobs.getPendingJob(DelayedUpload.JOB_ID).getMinLatencyMillis());
        // A stored first-run time must survive a later start rather than being replaced.
        c.preferences.firstRunTime.set(42L);
        assertEquals(42L, started().preferences.firstRunTime.get());

        jobs.cancelAll();
        // Both the trigger and uploadScheduler kind 5 are expected to schedule the upload job
        // again after it was cancelled.
        new TaskRunnable(c.trigger, true).run();
        assertNotNull(jobs.getPendingJob(DelayedUpload.JOB_ID));
        jobs.cancelAll();
        new TaskRunnable(m.uploadScheduler, 5).run();
        assertNotNull(jobs.getPendingJob(DelayedUpload.JOB_ID));
    }

    @Test
    public void triggersAvailableRegistersThisAppsStoredUrisUntilStopped() throws Exception {
        MeasurementServiceImpl adServices = new MeasurementServiceImpl();
        ComponentName name = new ComponentName("com.android.adservices.api", "AdServices");
        // Marking the component as part of the system image and giving it the measurement action
        // lets a lookup by that action resolve to it; binding then returns the local
        // implementation.
        shadowOf(m.context.getPackageManager()).addServiceIfNotPresent(name).applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        shadowOf(m.context.getPackageManager()).addIntentFilterForService(name, new IntentFilter("android.adservices.MEASUREMENT_SERVICE"));
        shadowOf((Application) m.context).setComponentNameAndServiceForBindService(name, adServices);
        SQLiteDatabase db = m.context.openOrCreateDatabase(UploadStore.NAME, 0, null);
        db.execSQL("CREATE TABLE trigger_uris (app_id TEXT, trigger_uri TEXT, timestamp_millis INTEGER)");
        // One row belongs to another app; only this app's URI should be registered.
        db.execSQL("INSERT INTO trigger_uris VALUES ('other.app', 'https://b', ?), (?, 'https://a', ?)", new Object[] {System.currentTimeMillis(), pkg, System.currentTimeMillis()});
        TriggerObserver old = new TriggerObserver();
        m.triggers.observer = old;
        // The broadcast is expected to stop the observer already in place before new registration
        // starts.
        new AppReceiver(m).onReceive(m.context, new Intent("com.google.android.gms.measurement.TRIGGERS_AVAILABLE"));
        Runtimes.run(m, () -> { });
        assertTrue(old.stopped);
        // Registration finishes off the test thread, so the loop waits up to about five seconds,
        // idling the main looper between checks.
        for (int i = 0; i < 250 && adServices.registered.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A task whose observer is already stopped must register nothing, so the list still holds
        // just the one URI.
        TriggerTask stopped = new TriggerTask(m.triggers, 3);
        stopped.observer.stop();
        stopped.run();
        assertEquals(java.util.List.of(Uri.parse("https://a")), adServices.registered);
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.equals("Trigger URI registered: https://a")));
    }

    @Test
    public void conditionalPropertyIsSetOrRemovedForThisAppOnly() {
        ServiceContext sc = new ServiceContext(started());
        SQLiteDatabase db = sc.controller.database.getDatabase();
        // Kind 4 stores a property only for this package; the other app's record is ignored, and a
        // null value removes the stored one.
        Runtimes.run(m, new DispatchRunnable(4, new EventRecord(pkg, "app", "tier", "gold"), sc));
        Runtimes.run(m, new DispatchRunnable(4, new EventRecord("other.app", "app", "tier", "gold"), sc));
        assertEquals(1, queryNumEntries(db, "conditional_properties"));
        Runtimes.run(m, new DispatchRunnable(4, new EventRecord(pkg, "app", "tier", null), sc));
        assertEquals(0, queryNumEntries(db, "conditional_properties"));
    }

    @Test
    public void uploadJobStartsTheUploadSideAndFinishesOnItsWorker() {
        AppMeasurementJobService job = Robolectric.setupService(AppMeasurementJobService.class);
        // Returning true means the job keeps running; it is finished only after the worker has
        // started the upload side.
        assertTrue(job.onStartJob(null));
        Runtimes.run(m, () -> { });
        assertTrue(m.uploadSide.controller.initialized.get() && shadowOf(job).getIsJobFinished());
    }

    @Test
    public void installReferrerRequestEndsInItsThrow() {
        Bundle[] asked = new Bundle[1];
        InstallReferrerHolder h = new InstallReferrerHolder(m.environment, pkg);
        // The request lambda captures the Bundle sent out, and the exception thrown on the worker
        // resurfaces through Runtimes.run with its message intact.
        Runnable task = new DispatchRunnable(h, request -> asked[0] = request, h);
        assertEquals("Unexpected call on client side", assertThrows(IllegalStateException.class, () -> Runtimes.run(m, task)).getMessage());
        assertEquals(pkg, asked[0].getString("package_name"));
    }
}
