package app.dispatch;

import app.context.EmptyContext;

/** Hands an exception no task caught to the current thread's handler. */
public final class ExceptionHandlers {
    public static void handle(Throwable error, EmptyContext context) {
        Thread thread = Thread.currentThread();
        // A thread with no handler of its own falls back to its thread group's handler.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
