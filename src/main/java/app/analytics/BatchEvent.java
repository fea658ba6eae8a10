package app.analytics;

/** A batch of events the service offers, by id and the time it was made. */
public final class BatchEvent {
    public final int id;
    public final long timestamp;

    /**
     * Both values are kept as given; nothing is checked.
     */
    public BatchEvent(int id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
