// Stand-in for a coroutine library's mutable state flow.
package T5;

import java.util.Objects;

/** Holds one value; null is stored as U5.k_2.a. E() reads it; F(expect, update) is a compare-and-set. */
public class s_2 implements d_2 {
    private Object value;

    public s_2(Object initial) {
        value = box(initial);
    }

    private static Object box(Object v) {
        return v == null ? U5.k_2.a : v;
    }

    public synchronized Object E() {
        return value == U5.k_2.a ? null : value;
    }

    public synchronized boolean F(Object expect, Object update) {
        if (!Objects.equals(value, box(expect))) {
            return false;
        }
        value = box(update);
        return true;
    }
}
