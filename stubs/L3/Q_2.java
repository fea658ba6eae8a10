// Stand-in for a cloud database client's SQLite persistence: runs its SQL on the device's SQLite.
package L3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** Local store of one database, kept in an SQLite file named after its database id and persistence key. */
public class Q_2 {
    private static final HashSet<String> OPEN = new HashSet<>();
    private final SQLiteDatabase db;
    public final RemoteDocuments f = new RemoteDocuments();

    public Q_2(Context context, String databaseId, String persistenceKey) {
        String name = name(databaseId, persistenceKey);
        db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        db.execSQL("CREATE TABLE IF NOT EXISTS data_migrations (migration_name TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS mutation_queues (uid TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE IF NOT EXISTS remote_documents (path TEXT PRIMARY KEY, read_time_seconds INTEGER,"
                + " read_time_nanos INTEGER, document_type INTEGER, contents BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS document_mutations (uid TEXT, path TEXT, batch_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS document_overlays (uid TEXT, path TEXT, largest_batch_id INTEGER,"
                + " PRIMARY KEY (uid, path))");
        synchronized (OPEN) {
            OPEN.add(name);
        }
    }

    private static String name(String databaseId, String persistenceKey) {
        return "store." + persistenceKey + "." + databaseId;
    }

    /** Deletes the store's file; fails while the store is open or when the file cannot be deleted. */
    public static void c0(Context context, String databaseId, String persistenceKey) throws G3.I_2 {
        String name = name(databaseId, persistenceKey);
        synchronized (OPEN) {
            if (OPEN.contains(name)) {
                throw new G3.I_2("Persistence cannot be cleared while the database is open.");
            }
        }
        File file = context.getDatabasePath(name);
        if (file.exists() && !SQLiteDatabase.deleteDatabase(file)) {
            throw new G3.I_2("Failed to clear persistence.");
        }
    }

    public void e0(String sql, Object... args) {
        db.execSQL(sql, args);
    }

    public Query f0(String sql) {
        return new Query(sql);
    }

    /** Runs body in one transaction and returns its result. */
    public Object O(String action, Supplier<Object> body) {
        db.beginTransaction();
        try {
            Object result = body.get();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The user's mutation queue. */
    public Object A(Object user, Object indexManager) {
        return new J3.S_2(this, ((H3.f_2) user).a);
    }

    /** Runs a query with its arguments. */
    public Cursor h0(String sql, String... args) {
        return db.rawQuery(sql, args);
    }

    /** The user's index manager: this store keeps none, and nothing reads it. */
    public Object z(Object user) {
        // Returns null, unlike Firestore, which gives each user an SQLite index manager.
        return null;
    }

    /** The user's document overlays: kept in the document_overlays table, so no object. */
    public Object y(Object user) {
        // Returns null, unlike Firestore, which gives each user a document overlay cache.
        return null;
    }

    /** A query, read row by row or as a cursor. */
    public class Query {
        private final String sql;

        Query(String sql) {
            this.sql = sql;
        }

        /** Hands every row to the consumer; returns the row count. */
        public int I(Consumer<Cursor> consumer) {
            int rows = 0;
            try (Cursor cursor = Z()) {
                while (cursor.moveToNext()) {
                    consumer.accept(cursor);
                    rows++;
                }
            }
            return rows;
        }

        public Cursor Z() {
            return db.rawQuery(sql, null);
        }
    }

    /** The cached remote documents. */
    public class RemoteDocuments {
        /** The contents of the documents at the given paths that are cached. */
        public Object r(Set<Object> keys) {
            // Missing paths are left out, unlike Firestore, which maps them to invalid documents.
            HashMap<Object, byte[]> documents = new HashMap<>();
            for (Object key : keys) {
                try (Cursor cursor = db.rawQuery("SELECT contents FROM remote_documents WHERE path = ?",
                        new String[] {String.valueOf(key)})) {
                    if (cursor.moveToNext()) {
                        documents.put(key, cursor.getBlob(0));
                    }
                }
            }
            return documents;
        }
    }
}
