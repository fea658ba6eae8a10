package app.core;

/** Why a verification failed. */
public class VerificationFailure extends Exception {
    public VerificationFailure(String message) {
        // Keeps only the message, with no cause.
        super(message);
    }
}
