// Stand-in for a data store's wrapper around an update transform.
package Q0;

/** Holds the wrapped transform a. */
public class d_2 implements I5.p_2 {
    public final I5.p_2 a;

    public d_2(I5.p_2 transform, Object continuation) {
        a = transform;
    }
}
