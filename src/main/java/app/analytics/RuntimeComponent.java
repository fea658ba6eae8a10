package app.analytics;

/** A component whose thread checks go through the runtime's executor. */
public abstract class RuntimeComponent extends ComponentBase {
    /**
     * The runtime passes through unchanged; subclasses reach its config, logger and executor as
     * measurement.
     */
    public RuntimeComponent(AppMeasurement measurement) {
        super(measurement);
    }
}
