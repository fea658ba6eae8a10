package app.refresh;

/** Something that recomputes its state when told it is stale. */
public interface Invalidatable {
    /**
     * Called when the current state is stale. The implementation decides what to recompute.
     */
    void invalidate();
}
