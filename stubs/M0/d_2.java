// Stand-in for a data store's state holding data.
package M0;

/** Data read at version a. */
public class d_2 extends k0_2 {
    public d_2(int version) {
        super(version);
    }
}
