// Stand-in for a data store's unset state.
package M0;

/** The unset state; b is its only instance. */
public final class l0_2 extends k0_2 {
    public static final l0_2 b = new l0_2();

    private l0_2() {
        super(-1);
    }
}
