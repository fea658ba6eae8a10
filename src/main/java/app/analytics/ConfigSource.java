package app.analytics;

/** Where the upload side's settings come from; the runtime's Config keeps the one it was given. */
public class ConfigSource {
}
