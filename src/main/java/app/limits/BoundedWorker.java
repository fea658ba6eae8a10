package app.limits;

import app.dispatch.Scheduler;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Runs queued tasks one after another on the scheduler's threads. */
public class BoundedWorker {
    public final Scheduler dispatcher;
    /**
     * A lock-free queue, so tasks can be added from any thread.
     */
    public final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

    public BoundedWorker(Scheduler dispatcher) {
        this.dispatcher = dispatcher;
    }

    public Runnable obtainNextTask() {
        // poll returns null when no task is queued.
        return (Runnable) queue.poll();
    }
}
