package app.analytics;

/** Where the runtime's health counts are kept: their keys in the store and the counting window. */
public final class HealthMonitor {
    public PreferenceStore store;
    public String startKey;
    public String countKey;
    public String valueKey;
    /**
     * The counting window's length, in milliseconds.
     */
    public long windowMillis;
}
