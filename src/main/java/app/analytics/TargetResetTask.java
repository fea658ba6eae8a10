/*
 * Runnable that acts on a shared ResettableState: mode 0 promotes the pending value to current,
 * and any other mode clears pending without touching current.
 */
package app.analytics;

import java.util.Objects;

public final class TargetResetTask implements Runnable {

    public final ResettableState target;
    public final int mode;

    public TargetResetTask(ResettableState target, int mode) {
        this.mode = mode;
        // Both branches require a non-null target and store it the same way, so mode only changes
        // what run does.
        switch (mode) {
            case 1:
                Objects.requireNonNull(target);
                this.target = target;
                break;
            default:
                Objects.requireNonNull(target);
                this.target = target;
        }
    }

    public final void run() {
        switch (mode) {
            case 0: {
                target.current = target.pending;
                break;
            }
            default: {
                this.target.pending = null;
            }
        }
    }
}
