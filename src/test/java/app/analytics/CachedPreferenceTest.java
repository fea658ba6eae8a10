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
    public void preferencesReadLazilyOnceAndWriteThrough() {
        PreferenceStore store = Runtimes.start(null, new Completion(null, 0L)).preferences;
        SharedPreferences prefs = store.getPreferences();
        prefs.edit().putBoolean("b", true).putLong("l", 5L).putString("s", "x").apply();
        BooleanPreference b = new BooleanPreference(store, "b", false);
        LongPreference l = new LongPreference(store, "l", 0L);
        FlexibleHolder s = new FlexibleHolder(store, "s");
        assertTrue(b.get());
        assertEquals(5L, l.get());
        assertEquals("x", s.get());
        // Later changes made past the cache are not seen.
        prefs.edit().putBoolean("b", false).putLong("l", 6L).putString("s", "y").apply();
        assertTrue(b.get());
        assertEquals(5L, l.get());
        assertEquals("x", s.get());
        b.set(false);
        l.set(7L);
        s.set(null);
        assertFalse(b.get());
        assertEquals(7L, l.get());
        assertNull(s.get());
        assertFalse(prefs.getBoolean("b", true));
        assertEquals(7L, prefs.getLong("l", 0L));
        assertFalse(prefs.contains("s"));
        assertEquals(3L, new LongPreference(store, "missing", 3L).get());
        assertThrows(IllegalArgumentException.class, () -> new BooleanPreference(store, "", false));
    }
}
