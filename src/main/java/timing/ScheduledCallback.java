package timing;

import android.os.Handler;

import util.CancellableCallback;

/** An action posted with a delay on a handler; TaskRunnable kind 8 cancels it. */
public class ScheduledCallback {
    public final CancellableCallback callback;
    public final Handler handler;

    public ScheduledCallback(Handler handler, Runnable action, long delayMillis) {
        this.handler = handler;
        // The wrapper lets a cancel take the action even after it is posted, so it never runs.
        callback = new CancellableCallback(action);
        handler.postDelayed(callback, delayMillis);
    }
}
