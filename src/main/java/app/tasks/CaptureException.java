package app.tasks;

/** A capture or image conversion failure, with its error code. */
public final class CaptureException extends Exception {
    public final int code;

    /**
     * code is kept apart from the message so callers can branch on it.
     */
    public CaptureException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
