package priority;

/** How urgently an event is sent. */
public enum EventPriority {
    /**
     * The scheduler test expects exactly these three to have a PriorityConfig.
     */
    DEFAULT, HIGHEST, VERY_LOW
}
