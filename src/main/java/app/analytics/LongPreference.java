/*
 * Lazily cached long setting stored under one key in a PreferenceStore's SharedPreferences. get
 * loads it once, falling back to defaultValue, and set writes through with apply and refreshes the
 * cache.
 */
package app.analytics;

import android.content.SharedPreferences;

import java.util.Objects;

public final class LongPreference {
    public final PreferenceStore store;
    public final String key;
    public final long defaultValue;
    public boolean loaded;
    public long value;

    public LongPreference(PreferenceStore store, String key, long defaultValue) {
        // A null store is rejected at construction, so the failure shows up here rather than on
        // the first get or set.
        Objects.requireNonNull(store);
        this.store = store;
        com.google.android.gms.common.internal.I_2.e(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long get() {
        if (!loaded) {
            loaded = true;
            value = store.getPreferences().getLong(key, defaultValue);
        }

        return value;
    }

    public final void set(long newValue) {
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.putLong(key, newValue);
        editor.apply();
        // loaded is not set here, so a get that has not run yet still reads storage, which already
        // holds newValue.
        value = newValue;
    }
}
