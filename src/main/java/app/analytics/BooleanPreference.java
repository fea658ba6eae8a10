/*
 * Lazily cached boolean setting stored under one key in a PreferenceStore's SharedPreferences. get
 * reads the key once and then serves the cache; set writes through with apply and updates the
 * cache.
 */
package app.analytics;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final PreferenceStore store;
    public final String key;
    public final boolean defaultValue;
    public boolean loaded;
    public boolean value;

    public BooleanPreference(PreferenceStore store, String key, boolean defaultValue) {
        this.store = store;
        com.google.android.gms.common.internal.I_2.e(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean get() {
        if (!loaded) {
            loaded = true;
            value = store.getPreferences().getBoolean(key, defaultValue);
        }

        return value;
    }

    public final void set(boolean newValue) {
        SharedPreferences.Editor editor = store.getPreferences().edit();
        editor.putBoolean(key, newValue);
        editor.apply();
        // loaded is left unchanged, so if get has not run yet it still reads storage, which apply
        // has already updated in memory.
        value = newValue;
    }
}
