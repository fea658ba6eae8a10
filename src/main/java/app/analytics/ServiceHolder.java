package app.analytics;

/** The service connection the client binds with. */
public final class ServiceHolder extends ServiceConnector {
    public ServiceHolder(ScreenTracker client) {
        // Adds nothing; the client binds and unbinds with this same instance.
        super(client);
    }
}
