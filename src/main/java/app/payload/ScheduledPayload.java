package app.payload;

/** A payload delivered to an EventSink. */
public interface ScheduledPayload {
}
