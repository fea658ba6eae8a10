// Stand-in for a data store's state after a failed read.
package M0;

/** A failed read at version a. */
public class c0_2 extends k0_2 {
    public c0_2(int version) {
        super(version);
    }
}
