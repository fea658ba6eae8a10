package app.analytics;

/** Names the clock a scheduler reads. */
public final class ClockSource {
    /**
     * Kept as given; no value is checked here.
     */
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }
}
