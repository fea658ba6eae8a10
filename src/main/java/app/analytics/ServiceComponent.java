package app.analytics;

/** A runtime component as its delayed runs (DispatchRunnable kind 1) see it: they need it initialised. */
public abstract class ServiceComponent {
    public boolean initialized;

    /** Fails unless the component is initialised. */
    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public ServiceComponent getScheduler() {
        // By default a component runs its own delayed tasks; a subclass may return another.
        return this;
    }

    public abstract void runOnWorker(Runnable task);
}
