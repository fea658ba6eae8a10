// Stand-in for a loader of a media library: a queue of pending actions and its failure.
package B4;

import java.util.ArrayList;
import java.util.List;

/** Loader with queued actions f and failure l; j() tells whether it is still loading. */
public class e {
    public List<Object> f = new ArrayList<>();
    public Object l;

    public boolean j() {
        return l == null && !f.isEmpty();
    }
}
