package util;

import java.util.concurrent.atomic.AtomicReference;

/** Runs its action at most once, and not at all once the pending action was taken away. */
public class CancellableCallback implements Runnable {
    public final AtomicReference pending;

    public CancellableCallback(Runnable action) {
        pending = new AtomicReference(action);
    }

    @Override
    public void run() {
        // getAndSet takes and clears in one step, so two runs, or a run and a cancel, can't both
        // get the action.
        Runnable action = (Runnable) pending.getAndSet(null);
        if (action != null) {
            action.run();
        }
    }
}
