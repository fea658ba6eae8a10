// Stand-in for a capture error of a camera library.
package A;

/** An image capture failure. */
public class o0_2 extends Exception {
    public o0_2(String message) {
        super(message);
    }
}
