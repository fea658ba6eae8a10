/*
 * Immutable value holding a timestamp range, an enabled flag and a zzhs config object. The
 * constructor stores each argument exactly as given.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzhs;

public final class TimeRangeConfig {
    public final long minTimestamp;
    public final long maxTimestamp;
    public final boolean enabled;
    public final zzhs config;

    public TimeRangeConfig(long minTimestamp, long maxTimestamp, boolean enabled, zzhs config) {
        this.minTimestamp = minTimestamp;
        this.maxTimestamp = maxTimestamp;
        this.enabled = enabled;
        this.config = config;
    }
}
