package app.analytics;

/**
 * A part of the runtime that keeps a reference to it and runs on its worker. register() (or
 * initialize()) counts the part among the runtime's components and initialises it, unless
 * onInitialize() says that the runtime initialises it itself later.
 */
public abstract class BaseComponent extends ServiceComponent {
    public final AppMeasurement measurement;

    public BaseComponent(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    /** True when the runtime initialises this component itself, after register(). */
    public boolean onInitialize() {
        return false;
    }

    public void register() {
        initialize();
    }

    public void initialize() {
        // A second call would count the component twice.
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Counted even when onInitialize() defers, while initializedComponents only counts those
        // marked initialised here.
        measurement.componentCount++;
        if (!onInitialize()) {
            measurement.initializedComponents.incrementAndGet();
            initialized = true;
        }
    }

    @Override
    public void runOnWorker(Runnable task) {
        measurement.executor.execute(task);
    }

    /** Fails unless called on the runtime's worker thread. */
    public void checkOnWorkerThread() {
        measurement.executor.checkOnWorkerThread();
    }
}
