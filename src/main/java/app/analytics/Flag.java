package app.analytics;

/** A named setting of the runtime with its current value. */
public final class Flag {
    public final String name;
    public Object value;

    public Flag(String name, Object value) {
        this.name = name;
        this.value = value;
        // Every flag adds itself to Flags.ALL, wherever it is made.
        Flags.ALL.add(this);
    }

    /** The value for the given app id; every app gets the same value. */
    public Object get(String appId) {
        return value;
    }
}
