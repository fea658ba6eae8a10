package app.work;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.A_2;

import app.loading.SessionBundle;
import app.tasks2.DispatchRunnable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs loads on an executor, one at a time, and delivers the current load's result to the observer. */
public class SessionRouter {
    public final Executor executor;
    public final Callable source;
    public Object currentTask;
    public Object cancellingTask;
    public boolean abandoned;
    public A_2 observer;

    public SessionRouter(Executor executor, Callable source) {
        this.executor = executor;
        this.source = source;
    }

    /** Starts the current load unless a cancelled one is still running. */
    public void executePending() {
        SessionBundle load = (SessionBundle) currentTask;
        // state 1 is waiting. Any other state, or a cancel still running, leaves the load alone.
        if (cancellingTask != null || load == null || load.state != 1) {
            return;
        }
        // Marked running before it is handed off, so a second call cannot start it twice.
        load.state = 2;
        executor.execute(() -> {
            Object result = null;
            try {
                result = source.call();
            } catch (Exception e) {
                // On failure result stays null and the load is flagged cancelled.
                load.cancelled.set(true);
            }
            // Posted to the main looper in every case, including after a failure.
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(21, result, load));
        });
    }
}
