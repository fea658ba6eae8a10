package app.result;

/** A result carrying a value. */
public final class Outcome {
    public final Object value;

    /**
     * value may be null. Nothing here rejects it.
     */
    public Outcome(Object value) {
        this.value = value;
    }
}
