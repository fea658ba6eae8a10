// Stand-in for the staggered grid layout of androidx.recyclerview: the check for gaps between spans.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {
    public boolean hasGaps;
    public int layoutRequests;

    /** Requests a new layout when the spans have gaps; true if it did. */
    public boolean J() {
        if (!hasGaps) {
            return false;
        }
        hasGaps = false;
        layoutRequests++;
        return true;
    }
}
