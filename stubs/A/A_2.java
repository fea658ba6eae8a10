// Stand-in for the document store's garbage-collection transaction body (kind 6): collects with the given params.
package A;

import java.util.function.Supplier;

public class A_2 implements Supplier<Object> {
    private final Object b;
    private final Object c;

    public A_2(int kind, Object b, Object c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public Object get() {
        return ((L3.m_2) b).b((L3.r_2) c);
    }
}
