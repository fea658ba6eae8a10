package app.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import app.startup.Completion;

import org.robolectric.RuntimeEnvironment;

/** Starts the runtime on the test app and runs tasks on its worker. */
public final class Runtimes {
    public static AppMeasurement start(Bundle metadata, Completion completion) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metadata;
        AppMeasurement m = AppMeasurement.start(app, completion);
        // Runs an empty read of initCompleted on the worker, so whatever start queued ahead of it
        // has already run when this returns.
        run(m, m.preferences.initCompleted::get);
        return m;
    }

    /** Runs the task on the worker; rethrows what it threw. */
    public static void run(AppMeasurement m, Runnable task) {
        // One-slot array because the lambda can only capture effectively final locals; it carries
        // the exception back from the worker.
        RuntimeException[] thrown = new RuntimeException[1];
        m.executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                thrown[0] = e;
            }
        });
        // Idling the worker's looper runs the task before the check below; without it thrown[0]
        // would still be null.
        shadowOf(m.executor.looper).idle();
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }
}
