package scheduling;

/** A condition a scheduled job waits for. */
public enum Constraint {
    /**
     * VERY_LOW's config waits for this. DEFAULT's waits for nothing.
     */
    DEVICE_IDLE
}
