// Stand-in for the document store's local store as garbage collector: b evicts the oldest cached documents beyond the limit.
package L3;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class m_2 {
    public Q_2 a;
    public final LinkedHashMap<Object, Object> c = new LinkedHashMap<>();

    public p_2 b(r_2 params) {
        int removed = 0;
        for (Iterator<Object> it = c.keySet().iterator(); c.size() > params.a; removed++) {
            it.next();
            it.remove();
        }
        return new p_2(removed);
    }
}
