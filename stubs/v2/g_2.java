// Stand-in for the document store's internal assertions.
package v2;

public class g_2 {
    public static void z(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }
}
