package app.analytics;

/** Registers the app's trigger URIs with the platform, one run (observer) at a time. */
public final class TriggerRegistry extends BaseComponent {
    /**
     * Volatile, because each new TriggerTask replaces it from the thread that builds it.
     */
    public volatile TriggerObserver observer;

    public TriggerRegistry(AppMeasurement measurement) {
        super(measurement);
    }
}
