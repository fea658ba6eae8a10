// Stand-in for the asynchronous task of a tasks library: a result or an exception, set once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** The outcome of an operation; listeners run on their executor once it completes. */
public abstract class Task<TResult> {
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        Runnable notify = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (listeners) {
            if (!complete) {
                listeners.add(notify);
                return this;
            }
        }
        notify.run();
        return this;
    }

    /**
     * The tasks library throws IllegalStateException before completion and
     * RuntimeExecutionException on failure; this stub returns null before completion and wraps a
     * failure in IllegalStateException.
     */
    public TResult getResult() {
        synchronized (listeners) {
            if (exception != null) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (listeners) {
            return exception;
        }
    }

    boolean complete(TResult value, Exception error) {
        ArrayList<Runnable> waiting;
        synchronized (listeners) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable notify : waiting) {
            notify.run();
        }
        return true;
    }
}
