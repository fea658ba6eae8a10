// Stand-in for the document store's transaction: it buffers writes b and applies them to the store on commit.
package J3;

import java.util.HashMap;
import java.util.Map;

public class P_2 {
    private final Map<Object, Object> a;
    public final Map<Object, Object> b = new HashMap<>();

    @SuppressWarnings("unchecked")
    public P_2(Object store) {
        a = (Map<Object, Object>) store;
    }

    public void c() {
        a.putAll(b);
    }
}
