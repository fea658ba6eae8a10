package util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.analytics.TaskRunnable;

/** Runs its tasks one at a time, in order, on a delegate executor. State 1 is idle, 2 queued, 4 running. */
public class SequentialExecutor implements Executor {
    public final ArrayDeque queue = new ArrayDeque();
    public final Executor delegate;
    public int state = 1;
    public long runCount;

    public SequentialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // State 2 or 4 means a runner was already posted. Only the idle state posts a new one.
            if (state != 1) {
                return;
            }
            state = 2;
        }
        // Posted outside the lock so a slow delegate can't block other callers.
        delegate.execute(new TaskRunnable(this, 9));
    }
}
