/*
 * Tests FlexibleHolder through several of its constructors. The database-info form and the
 * named-node form are checked as text. The int 5 form builds a Custom Tabs intent. The int 4 form
 * switches entries' enabled state and invalidates their observers.
 */
package app.analytics;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Intent;
import app.browser.IntentLaunch;
import app.database.DatabaseId;
import app.holders.ObserverHolder;
import app.refresh.Invalidatable;
import app.state.StateEntry;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlexibleHolderTest {
    @Test
    public void describesItself() {
        assertEquals("DatabaseInfo(databaseId:DatabaseId(p, d) host:h.io)",
                new FlexibleHolder(new DatabaseId("p", "d"), "db", "h.io", false).toString());
        FlexibleHolder h = new FlexibleHolder("T");
        h.addNode(1, "a");
        h.addNode(null, "b");
        h.putString("c", null);
        h.putLong("d", 2);
        h.putBoolean("e", true);
        // A node with no name renders as its value alone, and an int array renders as its
        // contents.
        h.addNode(new int[] {1, 2}, null);
        String all = h.toString();
        // With flag set, nodes added by addNode with a null value are left out: b disappears, but
        // c, put with putString, stays.
        h.flag = true;
        assertEquals(asList("T{a=1, b=null, c=null, d=2, e=true, [1, 2]}", "T{a=1, c=null, d=2, e=true, [1, 2]}"), asList(all, h.toString()));
    }

    @Test
    public void buildsCustomTabsIntent() {
        IntentLaunch launch = new FlexibleHolder(5).buildCustomTabsIntent();
        Intent i = launch.intent;
        // The intent carries a session extra, instant apps turned on, a share state of 0 and an
        // Accept-Language header set to the default locale's language tag.
        assertEquals(asList(true, true, 0, Locale.getDefault().toLanguageTag(), true), asList(i.hasExtra("android.support.customtabs.extra.SESSION"),
                i.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false),
                i.getIntExtra("androidx.browser.customtabs.extra.SHARE_STATE", -1),
                i.getBundleExtra("com.android.browser.headers").getString("Accept-Language"), launch.options != null));
    }

    @Test
    public void setAllEnabledInvalidatesOnChangeOnly() {
        FlexibleHolder h = new FlexibleHolder(4);
        int[] calls = {0};
        StateEntry on = new StateEntry(), off = new StateEntry();
        on.available = true;
        on.observer = off.observer = new ObserverHolder();
        on.observer.target = (Invalidatable) () -> calls[0]++;
        Collections.addAll((ArrayList) h.data, on, off);
        // Only the available entry becomes enabled. Enabling twice invalidates once, because
        // nothing changes the second time, and disabling fires again, for two calls in total.
        h.setAllEnabled(true);
        h.setAllEnabled(true);
        assertEquals(asList(true, false, 1), asList(on.enabled, off.enabled, calls[0]));
        h.setAllEnabled(false);
        assertEquals(asList(false, 2), asList(on.enabled, calls[0]));
    }
}
