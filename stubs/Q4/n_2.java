// Stand-in for the embedding engine's method call: a method name and its arguments.
package Q4;

/** Method name a and arguments b. */
public class n_2 {
    public final String a;
    public final Object b;

    public n_2(String method, Object arguments) {
        a = method;
        b = arguments;
    }
}
