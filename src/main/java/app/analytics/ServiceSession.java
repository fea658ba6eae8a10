package app.analytics;

/** The runtime's session with the measurement service, opened first when the runtime initialises. */
public final class ServiceSession extends RuntimeComponent {
    public ServiceSession(AppMeasurement measurement) {
        // Holds no state of its own, only the runtime.
        super(measurement);
    }
}
