package app.callbacks;

/** Told about a topic's messages. */
public interface TopicCallback {
}
