// Stand-in for the document store's row consumer; kind 1 flags found[0] when a row is read.
package L3;

import android.database.Cursor;
import java.util.function.Consumer;

public class J_2 implements Consumer<Cursor> {
    private final Boolean[] a;

    public J_2(Boolean[] a, int kind) {
        this.a = a;
    }

    @Override
    public void accept(Cursor row) {
        a[0] = true;
    }
}
