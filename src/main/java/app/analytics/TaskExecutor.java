package app.analytics;

/** The worker as the components see it: runs tasks and checks that a call is on its thread. */
public final class TaskExecutor extends WorkerExecutor {
    public TaskExecutor(String name) {
        super(name);
    }

    public void checkOnWorkerThread() {
        // Throws instead of running off the worker, so a wrong caller shows at once.
        if (!isWorkerThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
