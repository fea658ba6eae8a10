package app.startup;

/** What the app hands the runtime's start: its launch parameters and the loaded module's version. */
public final class Completion {
    /** The initialization parameters (a zzdd), or null. */
    public final Object parameters;
    public final long dynamiteVersion;

    /**
     * parameters may be null. dynamiteVersion is stored as given.
     */
    public Completion(Object parameters, long dynamiteVersion) {
        this.parameters = parameters;
        this.dynamiteVersion = dynamiteVersion;
    }
}
