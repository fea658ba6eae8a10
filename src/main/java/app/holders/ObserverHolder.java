package app.holders;

/** Holds the observer (an Invalidatable) told about changes; target may be null. */
public final class ObserverHolder {
    /**
     * Untyped, so readers cast it to Invalidatable after a null check.
     */
    public Object target;
}
