// Stand-in for a transport library's holder of the application context.
package K2;

/** Holds the application context a. */
public class i_2 {
    public final Object a;

    public i_2(Object context) {
        a = context;
    }
}
