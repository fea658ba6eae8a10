package status;

/** The outcome of a state transition. */
public final class Outcome {
    /**
     * This shared instance holds no data. Outcome has no equals, so compare by identity.
     */
    public static final Outcome EMPTY = new Outcome();
}
