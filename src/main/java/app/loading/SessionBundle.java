package app.loading;

import app.work.SessionRouter;

import java.util.concurrent.atomic.AtomicBoolean;

/** One load run by a SessionRouter. State 1 is pending, 2 running, 3 finished. */
public class SessionBundle {
    public final SessionRouter router;
    /**
     * Atomic, so a cancel set from any thread is seen at once.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public int state = 1;

    public SessionBundle(SessionRouter router) {
        this.router = router;
    }
}
