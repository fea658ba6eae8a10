// Stand-in for a transport library's runtime built from a context and two clocks.
package O1;

import android.content.Context;

/** Context a, clocks b and c. */
public class d_2 {
    public final Context a;
    public final Object b;
    public final Object c;

    public d_2(Context context, E2.E_2 wallClock, E2.D_2 monotonicClock) {
        a = context;
        b = wallClock;
        c = monotonicClock;
    }
}
