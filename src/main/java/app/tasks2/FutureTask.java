/*
 * Links an ObservedFuture to a Callback: when the input completes, a DispatchRunnable of kind 16
 * runs with the input and this task; cancel goes to both.
 */
package app.tasks2;

import app.callbacks.Callback;
import app.concurrent.ObservedFuture;

import java.util.concurrent.Future;

/** Hands an input future's outcome to a callback when the input completes; cancelling cancels both. */
public class FutureTask extends PendingFuture {
    public Object inputFuture;

    public FutureTask(ObservedFuture input, Callback callback) {
        inputFuture = input;
        this.callback = callback;
        DispatchRunnable complete = new DispatchRunnable(16, input, this);
        // The value and error are ignored here, so the runnable runs on success and on failure
        // alike.
        input.whenComplete((value, error) -> complete.run());
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        Object input = inputFuture;
        if (input != null) {
            ((Future) input).cancel(mayInterruptIfRunning);
        }
        // Only the callback future's answer is returned; false when there is no callback.
        return callback != null && callback.future.cancel(mayInterruptIfRunning);
    }
}
