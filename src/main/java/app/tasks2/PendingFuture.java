package app.tasks2;

import app.callbacks.Callback;

/** A cancellable future that completes its callback. */
public abstract class PendingFuture implements futures.PendingFuture {
    /**
     * May be null. FutureTask.cancel checks for that.
     */
    public Callback callback;
}
