// Stand-in for a fragment library's fragment manager.
package T0;

import java.util.ArrayDeque;

/** Launched intent senders E in launch order, active fragments c, and pending actions a run by Q(). */
public class N_2 {
    public final ArrayDeque<J_2> E = new ArrayDeque<>();
    public final a0_2 c = new a0_2();
    public final ArrayDeque<Runnable> a = new ArrayDeque<>();

    /** Runs the pending actions, including those they add. */
    public void Q() {
        Runnable action;
        while ((action = a.pollFirst()) != null) {
            action.run();
        }
    }
}
