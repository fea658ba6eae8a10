package app.analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** The runtime's single worker thread: tasks posted to it run one at a time, in order. */
public class WorkerExecutor {
    public final Looper looper;
    public final Handler handler;

    public WorkerExecutor(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        // getLooper blocks until the started thread has prepared its looper, so handler is never
        // built on a null looper.
        looper = thread.getLooper();
        handler = new Handler(looper);
    }

    public void execute(Runnable task) {
        // Returns at once. The task runs later on the worker, after the tasks posted before it.
        handler.post(task);
    }

    public final boolean isWorkerThread() {
        // True only on this executor's own thread.
        return Looper.myLooper() == looper;
    }
}
