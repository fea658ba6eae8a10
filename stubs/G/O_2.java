// Stand-in for a camera library's repository of cameras in use, with a pending release.
package G;

import java.util.HashSet;

/** Cameras c in use under lock a; e completes once the last camera is released. */
public class O_2 {
    public final Object a = new Object();
    public final HashSet<Object> c = new HashSet<>();
    public Object d;
    public j0.i_2 e;
}
