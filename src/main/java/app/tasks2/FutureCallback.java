package app.tasks2;

/** Told the outcome of a future. */
public interface FutureCallback {
    /**
     * result may be null when the future completed with null.
     */
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
