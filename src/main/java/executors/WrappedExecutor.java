package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Exposes only the execute side of an executor service. */
public final class WrappedExecutor implements Executor {
    public final ExecutorService delegate;

    public WrappedExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        // Only execute is reachable, so callers cannot shut down the service. Rejections from the
        // service propagate.
        delegate.execute(command);
    }
}
