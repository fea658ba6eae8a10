// Stand-in for a media library's registry of entries, pending entries and keys waiting to load.
package B4;

import java.util.HashMap;
import java.util.HashSet;

/** Registered entries e, pending entries f, waiting keys g; i() re-evaluates one entry. */
public class i_2 {
    public HashSet<g_2> e = new HashSet<>();
    public HashSet<Object> f = new HashSet<>();
    public HashMap<Object, Object> g = new HashMap<>();

    /** Re-evaluates a registered entry. */
    public void i(g_2 entry) {
        if (e.contains(entry)) {
            entry.e.run();
        }
    }
}
