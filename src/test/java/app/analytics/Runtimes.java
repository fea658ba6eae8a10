package app.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import app.startup.Completion;

import org.robolectric.RuntimeEnvironment;

/** Starts the analytics runtime on the test app and runs tasks on its worker. */
public final class Runtimes {
    /** Puts the meta-data in the app's manifest, starts the runtime and waits for its initialisation. */
    public static AppMeasurement start(Bundle metadata, Completion completion) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metadata;
        AppMeasurement measurement = AppMeasurement.start(app, completion);
        run(measurement, () -> { });
        if (!measurement.preferences.initCompleted.get()) {
            throw new AssertionError("start did not complete");
        }
        return measurement;
    }

    /** Runs the task on the worker, waits for it and rethrows what it threw. */
    public static void run(AppMeasurement measurement, Runnable task) {
        RuntimeException[] thrown = new RuntimeException[1];
        measurement.executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        shadowOf(measurement.executor.looper).idle();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }

    /** Lets the runtime upload: network permissions granted and local-only measurement. */
    public static Bundle uploading(Bundle metadata) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        metadata.putBoolean("google_analytics_local_only", true);
        return metadata;
    }
}
