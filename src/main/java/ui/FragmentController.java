package ui;

import java.util.ArrayList;

/** Queues fragment actions and runs them in order when asked. */
public class FragmentController {
    public final ArrayList pending = new ArrayList();

    /**
     * Actions queued by a running action also run before this returns.
     */
    public void executePendingActions(boolean allowStateLoss) {
        while (!pending.isEmpty()) {
            ((Runnable) pending.remove(0)).run();
        }
    }
}
