/*
 * Opens measurement.db in the app's context on first use and keeps that handle in database for
 * every later call. prepare creates three tables, and the two property tables share one layout
 * keyed by app and name. findEntries and findRecords run one query, against conditional_properties
 * or user_attributes respectively.
 */
package app.analytics;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The measurement database in the app's SQLite: trigger URIs, conditional properties and user properties. */
public final class UploadStore extends UploadSupport implements MeasurementDatabaseHelper {
    public static final String NAME = "measurement.db";
    /**
     * Null until the first getDatabase call; mode 0 opens the file private to the app.
     */
    public SQLiteDatabase database;

    public UploadStore(UploadController controller) {
        super(controller);
    }

    /** Creates the tables that are missing. */
    public void prepare() {
        SQLiteDatabase db = getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS trigger_uris (app_id TEXT, trigger_uri TEXT, timestamp_millis INTEGER)");
        // Both tables get the (app_id, name) key that UploadController.setConditional relies on to
        // replace rows.
        for (String table : new String[] {"conditional_properties", "user_attributes"}) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table
                    + " (app_id TEXT, origin TEXT, name TEXT, value TEXT, PRIMARY KEY (app_id, name))");
        }
    }

    /**
     * Checks only the file on disk, without opening or creating the database.
     */
    public boolean databaseExists() {
        return runtime.context.getDatabasePath(NAME).exists();
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            database = runtime.context.openOrCreateDatabase(NAME, 0, null);
        }
        return database;
    }

    @Override
    public Object findEntries(String appId, String origin, String name) {
        return find("conditional_properties", appId, origin, name);
    }

    @Override
    public Object findRecords(String appId, String origin, String name) {
        return find("user_attributes", appId, origin, name);
    }

    private List<EventRecord> find(String table, String appId, String origin, String name) {
        List<EventRecord> records = new ArrayList<>();
        // A null or empty origin or name is bound as '', which nullif turns into NULL and ifnull
        // then replaces by the column itself, so that filter matches any value. For example origin
        // null and name "x" returns every origin's row named x. Rows whose column is NULL never
        // match, since NULL = NULL is not true. Results are sorted by name.
        try (Cursor c = getDatabase().query(table, new String[] {"origin", "name", "value"},
                "app_id = ? AND origin = ifnull(nullif(?, ''), origin) AND name = ifnull(nullif(?, ''), name)",
                new String[] {appId, origin == null ? "" : origin, name == null ? "" : name},
                null, null, "name")) {
            while (c.moveToNext()) {
                records.add(new EventRecord(appId, c.getString(0), c.getString(1), c.getString(2)));
            }
        }
        return records;
    }
}
