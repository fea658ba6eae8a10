/*
 * Checks the tasks that query the measurement database. A query made before the service context
 * starts throws IllegalStateException. Once the context has started, trigger URIs are filtered by
 * app id and since_millis, and conditional properties and user attributes are filtered by app id,
 * origin and name.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import app.startup.Completion;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTaskTest {
    private final AppMeasurement m = Runtimes.start(null, new Completion(null, 0L));

    /**
     * Joins the records as origin:property separated by spaces, giving for example "app:tier=gold
     * auto:tz=x" for two records.
     */
    private static String values(Object records) {
        String s = "";
        for (EventRecord r : (List<EventRecord>) records) {
            s += " " + r.origin + ":" + r.property;
        }
        return s.trim();
    }

    @Test
    public void queriesReadTheMeasurementDatabaseOnceStarted() throws Exception {
        ServiceContext idle = new ServiceContext(new UploadController(m, null));
        assertThrows(IllegalStateException.class, () -> new DatabaseQueryTask(idle, "a", null, null, 0).call());

        ServiceContext sc = ServiceContext.start(m);
        // An empty run on the worker lets the start work finish before the database is used.
        Runtimes.run(m, () -> { });
        SQLiteDatabase db = sc.controller.database.getDatabase();
        db.execSQL("INSERT INTO trigger_uris VALUES ('a', 'u1', 100), ('a', 'u2', 200), ('b', 'u3', 300)");
        db.execSQL("INSERT INTO conditional_properties VALUES ('a', 'app', 'tier', 'gold'), ('a', 'auto', 'tz', 'x')");
        db.execSQL("INSERT INTO user_attributes VALUES ('a', 'app', 'age', '30'), ('a', 'auto', 'city', 'Rome')");

        Bundle extras = new Bundle();
        extras.putLong("since_millis", 150L);
        for (int kind = 0; kind < 2; kind++) {
            // since_millis 150 keeps u2 (200) and drops u1 (100); b's u3 is dropped because it
            // belongs to another app id. Task kinds 0 and 1 give the same answer.
            assertEquals(List.of("u2"), new AsyncQueryTask(sc, new ScreenInfo("a"), extras, kind).call());
            // The name "city" picks Rome from the user attributes for kinds 2 and 3.
            assertEquals("auto:city=Rome", values(new DatabaseQueryTask(sc, "a", null, "city", kind + 2).call()));
        }
        assertEquals("app:tier=gold auto:tz=x", values(new DatabaseQueryTask(sc, "a", null, null, 0).call()));
        // Kind 0 with no origin or name returns both conditional properties. Kind 1 with origin
        // "app" and an empty name returns only the app one.
        assertEquals("app:tier=gold", values(new DatabaseQueryTask(sc, "a", "app", "", 1).call()));
    }
}
