package app.tasks;

import app.analytics.AppMeasurement;

/** Tells whether the runtime holds a pending URI and whether it is older than its maximum age. */
public final class StateChecker {
    public final Object owner;
    private final MultiplexedHandler checks;

    /**
     * The checks handler is made with mode 0 for this owner.
     */
    public StateChecker(AppMeasurement owner) {
        this.owner = owner;
        checks = new MultiplexedHandler(owner, 0);
    }

    public boolean isActive() {
        return checks.hasRecordedTime();
    }

    public boolean isExpired() {
        return checks.isIntervalElapsed();
    }
}
