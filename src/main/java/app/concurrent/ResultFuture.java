package app.concurrent;

import app.tasks2.FutureCallback;

/** Told the result of a future (DispatchRunnable kind 18). */
public interface ResultFuture extends FutureCallback {
}
