// Stand-in for a fragment library's store of active fragments by id.
package T0;

import java.util.HashMap;

/** Active fragments by id; D(who) finds one or returns null. */
public class a0_2 extends HashMap<String, u_2> {
    public u_2 D(String who) {
        return get(who);
    }
}
