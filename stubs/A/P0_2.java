// Stand-in for a camera library's observable and a database's delayed task (fields b, c, d by role).
package A;

/**
 * Holder with three role-dependent slots: as an observable, c is its live value; as a delayed task,
 * b is the queue, c the action and d the scheduled future.
 */
public class P0_2 {
    public Object b;
    public Object c;
    public Object d;

    /** Marks the delayed task done, so it runs no more. */
    public void S() {
        d = null;
    }
}
