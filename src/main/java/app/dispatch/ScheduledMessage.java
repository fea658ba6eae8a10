package app.dispatch;

/** A message delivered to an EventSink. */
public interface ScheduledMessage {
}
