package app.tasks;

import app.analytics.AppMeasurement;
import app.analytics.Flags;
import app.analytics.PreferenceStore;

/** Tells whether the runtime holds a pending URI and whether it is older than its maximum age. */
public final class StateChecker {
    public final Object owner;

    public StateChecker(AppMeasurement owner) {
        this.owner = owner;
    }

    public boolean isActive() {
        return ((AppMeasurement) owner).preferences.pendingTime.get() > 0L;
    }

    public boolean isExpired() {
        AppMeasurement measurement = (AppMeasurement) owner;
        PreferenceStore store = measurement.preferences;
        return System.currentTimeMillis() - store.pendingTime.get() > measurement.config.getLong(null, Flags.pendingValueMaxAge);
    }
}
