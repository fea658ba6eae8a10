package app.tasks2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Reads the value of a future without being interrupted. */
public final class FutureUtil {
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            // An interrupt does not end the wait. The get is simply retried.
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // The interrupt is restored on exit so that callers still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The value of a future that must be done already. */
    public static Object getDone(Future future) throws ExecutionException {
        // Checked first, so the get below never blocks.
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return getUninterruptibly(future);
    }
}
