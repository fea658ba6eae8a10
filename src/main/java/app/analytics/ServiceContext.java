package app.analytics;

import core.InitToken;

/** The upload side as the service sees it: the controller its queries and screen tasks reach. */
public final class ServiceContext {
    public final UploadController controller;

    public ServiceContext(UploadController controller) {
        this.controller = controller;
    }

    /** Builds the upload side of the runtime and posts its start (TaskRunnable kind 4) to the worker. */
    public static ServiceContext start(AppMeasurement measurement) {
        UploadController controller = new UploadController(measurement, new ConfigSource());
        measurement.executor.execute(new TaskRunnable(controller, new InitToken()));
        return new ServiceContext(controller);
    }
}
