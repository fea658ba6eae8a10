package app.analytics;

/** A screen the user saw: its name, its class and an id (the time it was shown). */
public final class ScreenEvent {
    public final String name;
    public final String className;
    public final long screenId;

    /**
     * All fields are final, so a changed screen means a new ScreenEvent.
     */
    public ScreenEvent(String name, String className, long screenId) {
        this.name = name;
        this.className = className;
        this.screenId = screenId;
    }
}
