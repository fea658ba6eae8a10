package app.callbacks;

import java.util.concurrent.CompletableFuture;

/** Completes its future with a value or an exception. */
public class Callback {
    public final CompletableFuture future = new CompletableFuture();

    public void set(Object value) {
        // Only the first set or setException completes the future; later calls are ignored.
        future.complete(value);
    }

    public void setException(Throwable error) {
        future.completeExceptionally(error);
    }
}
