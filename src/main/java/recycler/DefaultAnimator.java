package recycler;

import java.util.ArrayList;

/** Item animator with pending removals, moves, changes and additions, and the batches in flight. */
public class DefaultAnimator extends ItemAnimatorBase {
    /**
     * The pending lists hold work not yet started. The three lists below hold batches already
     * running.
     */
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList movesList = new ArrayList();
    public final ArrayList changesList = new ArrayList();
    public final ArrayList additionsList = new ArrayList();
}
