package app.errors;

/** A request that failed: timed out, or lost with its connection. */
public class TimeoutFailure extends Exception {
    public TimeoutFailure(String message, Throwable cause) {
        // IpcConnection.fail passes a null cause, so only the reason text is kept.
        super(message, cause);
    }
}
