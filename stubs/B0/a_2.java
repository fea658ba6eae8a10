// Stand-in for a sign-in library's exception.
package B0;

/** A failure reported to a callback. */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
