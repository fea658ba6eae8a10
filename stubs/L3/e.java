// Stand-in for the document store's index backfiller: each run indexes up to f waiting documents.
package L3;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class e {
    public static long g = 60_000;
    public Q_2 b;
    public final Deque<Object> c = new ArrayDeque<>();
    public final List<Object> d = new ArrayList<>();
    public int f = 50;

    /** Indexes up to f waiting documents and returns how many were written. */
    public int a() {
        int n = 0;
        for (Object doc; n < f && (doc = c.poll()) != null; n++) {
            d.add(doc);
        }
        return n;
    }
}
