// Stand-in for a transport library's wall clock.
package E2;

/** A clock of the given kind. */
public class E_2 {
    public E_2(int kind) {
    }
}
