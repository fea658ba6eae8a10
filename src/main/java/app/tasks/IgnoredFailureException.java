package app.tasks;

/**
 * A failure that a reply treats as success with no value.
 */
public class IgnoredFailureException extends Exception {
    /**
     * Only a message is kept. There is no cause or code.
     */
    public IgnoredFailureException(String message) {
        super(message);
    }
}
