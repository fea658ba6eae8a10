package app.analytics;

import android.content.SharedPreferences;
import android.util.SparseArray;

/**
 * The runtime's preferences file, opened by the runtime's initialisation, and the cached values
 * kept in it.
 */
public final class PreferenceStore extends RuntimeComponent {
    public SharedPreferences prefs;
    public boolean hasBeenOpened;
    public HealthMonitor healthMonitor;
    public final BooleanPreference inBackground = new BooleanPreference(this, "app_backgrounded", false);
    public final BooleanPreference initCompleted = new BooleanPreference(this, "init_completed", false);
    public final LongPreference firstOpenTime = new LongPreference(this, "first_open_time", 0L);
    public final LongPreference sessionId = new LongPreference(this, "session_id", 0L);
    public final LongPreference sessionActivity = new LongPreference(this, "session_activity_time", 0L);
    public final FlexibleHolder appInstanceId = new FlexibleHolder(this, "app_instance_id");
    public final FlexibleHolder rollouts = new FlexibleHolder(this, "rollouts");
    /** A URI the app was opened with, and when it was recorded (0: none). */
    public final FlexibleHolder pendingValue = new FlexibleHolder(this, "pending_uri");
    public final LongPreference pendingTime = new LongPreference(this, "pending_uri_time", 0L);

    public PreferenceStore(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean onInitialize() {
        return true;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    /** The app's default preferences, where consent tools keep their strings. */
    public SharedPreferences getDefaultPreferences() {
        // The app's package name plus "_preferences", opened in private mode (0).
        return measurement.context.getSharedPreferences(measurement.context.getPackageName() + "_preferences", 0);
    }

    public ConsentSettings getConsentSettings() {
        // 100 is the source used when no consent source was ever stored.
        return ConsentSettings.parse(prefs.getString("consent_settings", null), prefs.getInt("consent_source", 100));
    }

    public void setDeferredCollection(boolean deferred) {
        prefs.edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }

    /** Whether the session has been inactive longer than the session timeout. */
    public boolean isSessionExpired(long now) {
        // Strictly greater, so a gap exactly equal to the timeout keeps the session alive.
        return now - sessionActivity.get() > measurement.config.getLong(null, Flags.sessionTimeout);
    }

    /** The last batch timestamp for each batch id, stored as "id:time" pairs. */
    public SparseArray<Long> getBatchTimestamps() {
        SparseArray<Long> result = new SparseArray<>();
        // An empty stored string splits into one empty piece, which is skipped. "3:1700,5:1800"
        // gives 3 → 1700 and 5 → 1800.
        for (String pair : prefs.getString("batch_timestamps", "").split(",")) {
            if (!pair.isEmpty()) {
                String[] parts = pair.split(":");
                // Each piece must be "id:time" with numeric parts; anything else makes parsing
                // throw.
                result.put(Integer.parseInt(parts[0]), Long.parseLong(parts[1]));
            }
        }
        return result;
    }

    public void setBatchTimestamps(SparseArray<Long> timestamps) {
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < timestamps.size(); i++) {
            // Keys come out in the array's ascending order, comma-separated with no trailing
            // comma. This is the form getBatchTimestamps reads back.
            value.append(i == 0 ? "" : ",").append(timestamps.keyAt(i)).append(':').append(timestamps.valueAt(i));
        }
        prefs.edit().putString("batch_timestamps", value.toString()).apply();
    }
}
