package app.tasks;

/**
 * The handler of a channel built by its owner (mode 19 the mouse-cursor channel, mode 23 the
 * sensitive-content channel). It forwards each call to the handler attached as its owner's target;
 * with none attached, a call gets no reply.
 */
public class SessionTracker implements Q4.o_2 {
    public final Object owner;

    public SessionTracker(Object owner, int mode) {
        this.owner = owner;
    }

    /**
     * owner must be a MultiplexedHandler here. An owner of another type raises ClassCastException.
     */
    @Override
    public void onMethodCall(Q4.n_2 call, Q4.p_2 result) {
        // target is read on every call, so a handler attached later takes effect at once.
        Q4.o_2 handler = (Q4.o_2) ((MultiplexedHandler) owner).target;
        if (handler != null) {
            handler.onMethodCall(call, result);
        }
    }

    /**
     * As the session tracker of an analytics ActivityTracker (its owner): on a resume, starts a new
     * session (id: the time in seconds) when the last one expired, then marks the session active.
     */
    public void onForeground(long now) {
        app.analytics.AppMeasurement measurement = ((app.analytics.ActivityTracker) owner).measurement;
        app.analytics.PreferenceStore store = measurement.preferences;
        if (store.isSessionExpired(now)) {
            // now is in milliseconds and the id in seconds. Example: 123456789 gives id 123456.
            store.sessionId.set(now / 1000L);
            measurement.logger.debug.logValue(now / 1000L, "New session started, id");
        }
        // Written after the expiry check, so the check measures from the previous activity.
        store.sessionActivity.set(now);
    }
}
