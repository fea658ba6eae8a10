// Stand-in for two document-store classes under one name: a transaction runner (queue b, datastore c, function d, result a) and a user's mutation queue.
package J3;

import android.database.Cursor;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayList;

public class S_2 {
    public final TaskCompletionSource<Object> a = new TaskCompletionSource<>();
    public Object b;
    public Object c;
    public Object d;
    public L3.Q_2 e;
    public String f;

    public S_2() {
    }

    public S_2(L3.Q_2 db, String uid) {
        e = db;
        f = uid;
    }

    /** The user's mutation batches, in batch order. */
    public ArrayList<N3.i_2> i() {
        ArrayList<N3.i_2> batches = new ArrayList<>();
        try (Cursor row = e.h0("SELECT batch_id, path FROM document_mutations WHERE uid = ? ORDER BY batch_id", f)) {
            while (row.moveToNext()) {
                int id = row.getInt(0);
                if (batches.isEmpty() || batches.get(batches.size() - 1).a != id) {
                    batches.add(new N3.i_2(id));
                }
                batches.get(batches.size() - 1).b().add(row.getString(1));
            }
        }
        return batches;
    }
}
