package app.dispatch;

import app.limits.BoundedWorker;

import java.util.concurrent.Executor;

/** Dispatches bounded workers' tasks to an executor. */
public class Scheduler {
    public final Executor executor;

    public Scheduler(Executor executor) {
        this.executor = executor;
    }

    /** A worker that ran long asks whether to hand back its thread; this scheduler always asks it to. */
    public boolean isDispatchNeeded(BoundedWorker worker) {
        // Always true, so every worker that ran long hands back its thread.
        return true;
    }

    public void dispatch(BoundedWorker worker, Runnable task) {
        executor.execute(task);
    }
}
