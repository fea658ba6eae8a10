package app.analytics;

/** Reads the measurement database by app id, origin and name; a null or empty origin or name matches any. */
public interface MeasurementDatabaseHelper {
    /** The conditional properties, as a List of EventRecord. */
    Object findEntries(String appId, String origin, String name);

    /** The user properties, as a List of EventRecord. */
    Object findRecords(String appId, String origin, String name);
}
