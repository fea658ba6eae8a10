// Stand-in for a work-library tracker: items b by id, guarded by lock a; l notifies an item.
package W;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    public final Object a = new Object();
    public final Map<a_2, b_2> b = new HashMap<>();

    public void l(b_2 item) {
        item.a++;
    }
}
