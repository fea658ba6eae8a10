package app.analytics;

import java.util.AbstractMap;
import java.util.Map;

/** A user property of an app: its name and value (a null value removes it), set by an origin. */
public final class EventRecord {
    public final String appId;
    public final String origin;
    public final Map.Entry property;

    public EventRecord(String appId, String origin, String name, Object value) {
        this.appId = appId;
        this.origin = origin;
        // The entry cannot be changed after construction.
        this.property = new AbstractMap.SimpleImmutableEntry(name, value);
    }
}
