package connection;

/** Disconnects an API client once its account signed out (TaskRunnable kind 20). */
public class SignOutCallback {
    public final Object client;

    public SignOutCallback(Object client) {
        // Keeps only the client. The disconnect happens where this is run.
        this.client = client;
    }
}
