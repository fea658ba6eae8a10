// Stand-in for a data store's state: the base of its unset, data, failed-read and final states.
package M0;

/** A data store state with version a. */
public abstract class k0_2 {
    public final int a;

    protected k0_2(int version) {
        a = version;
    }
}
