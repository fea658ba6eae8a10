// Stand-in for a camera library's observable result wrapper.
package G;

/** One observed value a. */
public class u0_2 {
    public Object a;

    public u0_2(Object value) {
        a = value;
    }
}
