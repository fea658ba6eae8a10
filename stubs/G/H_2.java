// Stand-in for a camera device of a camera library (plain stand-in).
package G;

/** A camera; l() is its info. */
public class H_2 {
    public final F_2 a = new F_2();

    public F_2 l() {
        return a;
    }
}
