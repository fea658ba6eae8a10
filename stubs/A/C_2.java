// Stand-in for a task body of the document store and the work scheduler: kind 12 backfills indexes and returns the count, kind 24 starts a worker.
package A;

import java.util.function.Supplier;

public class C_2 implements Runnable, Supplier<Object> {
    private final Object a;
    private final int b;

    public C_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public Object get() {
        if (b == 12) {
            return ((L3.e) a).a();
        }
        ((T1.j_2) a).b();
        return null;
    }

    @Override
    public void run() {
        get();
    }
}
