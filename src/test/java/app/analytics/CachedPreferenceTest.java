/*
 * Checks the cached preference holders. Each one reads its key from the runtime's shared
 * preferences on its first get, keeps that value afterwards, and writes through to storage on set.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import app.startup.Completion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedPreferenceTest {
    @Test
    public void readLazilyOnceAndWriteThrough() {
        PreferenceStore store = Runtimes.start(null, new Completion(null, 0L)).preferences;
        SharedPreferences prefs = store.getPreferences();
        prefs.edit().putBoolean("b", true).putLong("l", 5L).putString("s", "x").apply();
        BooleanPreference b = new BooleanPreference(store, "b", false);
        LongPreference l = new LongPreference(store, "l", 0L);
        FlexibleHolder s = new FlexibleHolder(store, "s");
        assertTrue(b.get() && l.get() == 5L && s.get().equals("x"));
        // Changing the stored values directly does not change what the holders return, so a value
        // is not re-read once cached.
        prefs.edit().putBoolean("b", false).putLong("l", 6L).putString("s", "y").apply();
        assertTrue(b.get() && l.get() == 5L && s.get().equals("x"));
        b.set(false);
        l.set(7L);
        // Setting the string to null removes its key, as contains("s") returning false shows.
        s.set(null);
        assertTrue(!b.get() && l.get() == 7L && s.get() == null);
        assertTrue(!prefs.getBoolean("b", true) && prefs.getLong("l", 0L) == 7L && !prefs.contains("s"));
    }
}
