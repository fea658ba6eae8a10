// Stand-in for the document store's async queue: one worker thread that runs its tasks, now or after a delay.
package S3;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class f_2 {
    private Thread worker;
    public final ScheduledExecutorService a = Executors.newSingleThreadScheduledExecutor(r -> {
        worker = new Thread(r, "async-queue");
        worker.setDaemon(true);
        return worker;
    });

    /** Schedules the task after delayMs; the handle's run body is TaskDispatcher type 23. */
    public A.P0_2 b(e timerId, long delayMs, Runnable task) {
        A.P0_2 handle = new A.P0_2();
        handle.b = this;
        handle.c = task;
        // Ignores timerId, unlike Firestore, which files delayed tasks under it.
        handle.d = a.schedule(new app.tasks.TaskDispatcher(handle, 23), delayMs, TimeUnit.MILLISECONDS);
        return handle;
    }

    public void d() {
        if (Thread.currentThread() != worker) {
            throw new IllegalStateException("Not on the async queue's thread");
        }
    }
}
