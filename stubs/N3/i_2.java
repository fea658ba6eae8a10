// Stand-in for the document store's mutation batch: id a and the keys it writes.
package N3;

import java.util.HashSet;
import java.util.Set;

public class i_2 {
    public final int a;
    private final Set<Object> keys = new HashSet<>();

    public i_2(int a) {
        this.a = a;
    }

    public Set<Object> b() {
        return keys;
    }
}
