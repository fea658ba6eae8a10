// Stand-in for a data store's final state, after which nothing changes.
package M0;

/** The final state. */
public class a0_2 extends k0_2 {
    public a0_2(int version) {
        super(version);
    }
}
