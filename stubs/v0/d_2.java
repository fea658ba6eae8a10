// Stand-in for a library's preconditions helper.
package v0;

/** State check. */
public class d_2 {
    public static void g(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
