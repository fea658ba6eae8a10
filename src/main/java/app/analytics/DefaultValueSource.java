package app.analytics;

/** Supplies a default value. */
public interface DefaultValueSource {
    /**
     * Returns Object, so callers must know the type they expect.
     */
    Object getDefault();
}
