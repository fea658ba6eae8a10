package scheduling;

import app.analytics.ClockSource;

import java.util.Map;

/** The clock and the PriorityConfig of every EventPriority. */
public final class SchedulerConfig {
    public final ClockSource clock;
    /**
     * Keyed by EventPriority with PriorityConfig values. The map is raw, so lookups need casts.
     */
    public final Map configs;

    public SchedulerConfig(ClockSource clock, Map configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
