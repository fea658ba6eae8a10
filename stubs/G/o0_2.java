// Stand-in for a camera library's receiver of camera sources.
package G;

import java.util.ArrayList;

/** Keeps every source handed to it, in order. */
public class o0_2 {
    public final ArrayList<Object> a = new ArrayList<>();

    public void b(Object source) {
        a.add(source);
    }
}
