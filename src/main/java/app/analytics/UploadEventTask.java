package app.analytics;

import android.os.Bundle;

import app.tasks.MultiplexedHandler;

/**
 * The upload side's event task: run on the worker, it records an event of this app through the
 * runtime's event handler, as the client side does, and drops one of another app.
 */
public final class UploadEventTask implements Runnable {
    public final MultiplexedHandler handler;
    public final String appId;
    public final String name;
    public final Bundle params;

    public UploadEventTask(MultiplexedHandler handler, String appId, String name, Bundle params) {
        this.handler = handler;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        // handler.target must be the UploadController, or the cast throws.
        UploadController controller = (UploadController) handler.target;
        // Throws until the controller has started, so this task must run after start.
        controller.ensureStarted();
        // Another app's id yields null app info, so only this app's events are recorded.
        if (controller.getAppInfo(appId) == null) {
            MeasurementLogger logger = controller.getLogger();
            AppMeasurement.ensureInitialized(logger);
            logger.warning.logValues("Event of another app dropped, appId, name", appId, name);
            return;
        }
        // The timestamp is taken when the task runs, not when it was posted.
        controller.runtime.eventHandler.logEvent("auto", name, params, true, true, System.currentTimeMillis());
    }
}
