package app.analytics;

/** A trigger registration run on its own thread; it becomes the registry's observer when built. */
public final class TriggerTask implements Runnable {
    public final TriggerRegistry registry;
    public final int kind;
    public final TriggerObserver observer = new TriggerObserver();

    public TriggerTask(TriggerRegistry registry, int kind) {
        this.registry = registry;
        this.kind = kind;
        registry.observer = observer;
    }

    @Override
    public void run() {
        if (!observer.stopped) {
            registry.runtime.logger.debug.log("Registering trigger URIs");
        }
    }
}
