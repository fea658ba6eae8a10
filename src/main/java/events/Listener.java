package events;

/** Told when a unit of work begins, what it reports, and when it closes. */
public interface Listener {
    /**
     * begin comes first, then any reports, and close ends the unit.
     */
    void begin();

    void report(String message);

    void close();
}
