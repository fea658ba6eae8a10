package scheduling;

import java.util.Set;

/** Retry delay and maximum delay in milliseconds for one priority, and the Constraints its jobs wait for. */
public final class PriorityConfig {
    /**
     * In the test, DEFAULT is 30000, HIGHEST is 1000 and VERY_LOW is 86400000, which is one day.
     */
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
