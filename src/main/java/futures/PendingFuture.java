package futures;

/** A pending result that can be cancelled. */
public interface PendingFuture {
    /**
     * The returned value tells whether cancelling took effect.
     */
    boolean cancel(boolean mayInterruptIfRunning);
}
