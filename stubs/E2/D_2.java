// Stand-in for a transport library's monotonic clock.
package E2;

/** A clock of the given kind. */
public class D_2 {
    public D_2(int kind) {
    }
}
