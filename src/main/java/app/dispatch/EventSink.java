package app.dispatch;

import app.payload.ScheduledPayload;

/** Receives scheduled messages and payloads. */
public interface EventSink {
    /**
     * Messages and payloads arrive through separate methods.
     */
    void onMessage(ScheduledMessage message);

    void onPayload(ScheduledPayload payload);
}
