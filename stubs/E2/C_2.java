// Stand-in for the embedding engine's back-gesture method handler.
package E2;

/** Acknowledges every back-gesture call. */
public class C_2 implements Q4.o_2 {
    public C_2(int kind) {
    }

    @Override
    public void onMethodCall(Q4.n_2 call, Q4.p_2 result) {
        ((P4.h_2) result).a(null);
    }
}
