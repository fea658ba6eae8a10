package app.analytics;

/**
 * Base class for components.
 */
public abstract class ComponentBase extends BaseComponent
{
    @Override
    public final void checkOnWorkerThread() {
        // Checks on the shared executor, after checking that it has started, that this runs on
        // its worker thread.
        TaskExecutor executor = measurement.executor;
        AppMeasurement.checkStarted(executor);
        executor.checkOnWorkerThread();
    }

    public ComponentBase(AppMeasurement appMeasurement) {
        super(appMeasurement);
    }
}
