// Stand-in for a camera library's set of registered capture listeners.
package F;

import java.util.HashSet;

/** Registered listeners e. */
public class s_2 {
    public final HashSet<Object> e = new HashSet<>();
}
