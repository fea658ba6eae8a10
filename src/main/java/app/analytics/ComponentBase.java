package app.analytics;

/**
 * Base class for components.
 */
public abstract class ComponentBase extends BaseComponent
{
    @Override
    public final void refreshSession() {
        // Sends the session refresh on to the shared executor and checks first that it has
        // started.
        TaskExecutor executor = measurement.executor;
        AppMeasurement.checkStarted(executor);
        executor.refreshSession();
    }

    public ComponentBase(AppMeasurement appMeasurement) {
        super(appMeasurement);
    }
}
