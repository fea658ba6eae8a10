package app.analytics;

import core.InitToken;

/** The upload side as the service sees it: the controller its queries and screen tasks reach. */
public final class ServiceContext {
    public final UploadController controller;

    public ServiceContext(UploadController controller) {
        this.controller = controller;
    }

    /**
     * Builds the upload side of the runtime and posts its start (TaskRunnable kind 4) to the
     * worker; a later call returns the upload side the runtime already has.
     */
    public static synchronized ServiceContext start(AppMeasurement measurement) {
        if (measurement.uploadSide == null) {
            UploadController controller = new UploadController(measurement, new ConfigSource());
            measurement.executor.execute(new TaskRunnable(controller, new InitToken()));
            // The start is only queued, so the returned controller may not have started yet.
            measurement.uploadSide = new ServiceContext(controller);
        }
        return measurement.uploadSide;
    }
}
