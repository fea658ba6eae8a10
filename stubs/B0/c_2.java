// Stand-in for a sign-in library's exception for a failed request.
package B0;

/** A request failure reported to a callback. */
public class c_2 extends Exception {
    public c_2(String message) {
        super(message);
    }
}
