// Stand-in for a transport library's runtime built from a context and two clocks.
package O1;

import android.content.Context;

/** Context a; the clocks are not kept. */
public class d_2 {
    public final Context a;

    public d_2(Context context, E2.E_2 wallClock, E2.D_2 monotonicClock) {
        a = context;
    }
}
