/*
 * Holds the upload side's components and reaches the runtime's executor, config, logger and clock
 * through the runtime it was built with. ensureStarted gates use on the initialized flag, while
 * checkComponent refuses a component that is null or not yet initialised. Conditional properties
 * are written and deleted, and trigger URIs read, through the store's lazily opened SQLite
 * database, so database must be set before those calls. processPending drains the tasks queued
 * before start, and scheduleNextUpload runs a kind 5 TaskRunnable on the runtime's upload
 * scheduler directly on the calling thread.
 */
package app.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The upload side of the runtime: its components are built on the worker by TaskRunnable kind 4;
 * until then ensureStarted refuses every call.
 */
public final class UploadController {
    public final AppMeasurement runtime;
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final int componentsExpected = 5;
    /**
     * Each UploadSupport.initialize call adds one here; it is never decremented.
     */
    public int componentsInitialized;
    public final ConfigSource configSource;
    public UploadSupport support;
    public UploadStore database;
    public UploadPreferences preferences;
    public UploadValidator validator;
    public UploadCache cache;
    public UploadSession session;
    public UploadTrigger trigger;
    public String lastClassName;
    public ScreenEvent lastScreenEvent;
    public List<Runnable> pendingTasks;

    public UploadController(AppMeasurement runtime, ConfigSource configSource) {
        this.runtime = runtime;
        this.configSource = configSource;
    }

    public static void checkDatabase(MeasurementDatabaseHelper database) {
        // The cast throws ClassCastException for a helper that is not also an UploadSupport;
        // UploadStore is both.
        checkComponent((UploadSupport) database);
    }

    public static void checkComponent(UploadSupport component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not created");
        }
        component.checkInitialized();
    }

    public void ensureStarted() {
        if (!initialized.get()) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }

    public TaskExecutor getExecutor() {
        return runtime.executor;
    }

    public Config getConfig() {
        return runtime.config;
    }

    public MeasurementLogger getLogger() {
        return runtime.logger;
    }

    public Object getClock() {
        return runtime.clock;
    }

    /** The info of the one app this controller uploads for, or null for any other app id. */
    public ScreenInfo getAppInfo(String appId) {
        // A null appId throws NullPointerException, and a match yields a new ScreenInfo on every
        // call.
        return appId.equals(runtime.context.getPackageName()) ? new ScreenInfo(appId) : null;
    }

    public void setConditional(EventRecord record, ScreenInfo app) {
        ContentValues values = new ContentValues();
        values.put("app_id", app.appId);
        values.put("origin", record.origin);
        values.put("name", (String) record.property.getKey());
        values.put("value", String.valueOf(record.property.getValue()));
        // The table's primary key is (app_id, name), so replace overwrites the row for the same
        // app and name instead of adding a second one. A null value is stored as the string "null"
        // by String.valueOf.
        database.getDatabase().replace("conditional_properties", null, values);
    }

    public void removeConditional(EventRecord record, ScreenInfo app) {
        // Only app and name are matched, so the row goes whatever its origin.
        database.getDatabase().delete("conditional_properties", "app_id = ? AND name = ?",
                new String[] {app.appId, (String) record.property.getKey()});
    }

    /** The app's trigger URIs stored at or after the extras' since_millis, oldest first. */
    public Object executeQuery(ScreenInfo app, Bundle extras) {
        List<String> uris = new ArrayList<>();
        // A missing since_millis reads as 0, which returns every stored URI of the app; rows come
        // back in ascending timestamp order and the cursor is closed by the try block.
        try (Cursor c = database.getDatabase().query("trigger_uris", new String[] {"trigger_uri"},
                "app_id = ? AND timestamp_millis >= ?",
                new String[] {app.appId, String.valueOf(extras.getLong("since_millis"))},
                null, null, "timestamp_millis")) {
            while (c.moveToNext()) {
                uris.add(c.getString(0));
            }
        }
        return uris;
    }

    /** Runs the tasks that waited for the controller, in order, and forgets them. */
    public void processPending() {
        // pendingTasks must be non-null here; the field is cleared before running, so a task that
        // queues work during the loop does not change the list being iterated.
        List<Runnable> tasks = pendingTasks;
        pendingTasks = null;
        for (Runnable task : tasks) {
            task.run();
        }
    }

    public void scheduleNextUpload() {
        new TaskRunnable(runtime.uploadScheduler, 5).run();
    }
}
