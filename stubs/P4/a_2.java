// Stand-in for the embedding engine's keyboard channel handler (also read as a video-setup holder, field c).
package P4;

import java.util.HashMap;

/** Answers getKeyboardState with the pressed keys b (physical to logical key); other calls are not implemented. */
public class a_2 implements Q4.o_2 {
    public final HashMap<Long, Long> b = new HashMap<>();
    public Object c;

    public a_2(Object owner) {
    }

    @Override
    public void onMethodCall(Q4.n_2 call, Q4.p_2 result) {
        if ("getKeyboardState".equals(call.a)) {
            ((h_2) result).a(new HashMap<>(b));
        } else {
            ((h_2) result).c();
        }
    }
}
