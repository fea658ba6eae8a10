package app.event;

/** The value an event delivers. */
public final class Payload {
    /**
     * Stored as given, with no type check.
     */
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }
}
