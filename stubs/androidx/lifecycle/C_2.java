// Stand-in for a LiveData-like holder of androidx.lifecycle: current value and its observers.
package androidx.lifecycle;

import java.util.LinkedHashSet;

/** Holds the current value a and observers b. */
public class C_2 {
    public Object a;
    public final LinkedHashSet<D_2> b = new LinkedHashSet<>();

    public Object d() {
        return a;
    }

    public void f(G.I_2 observer) {
        b.add(observer);
    }

    public void j(D_2 observer) {
        b.remove(observer);
    }
}
