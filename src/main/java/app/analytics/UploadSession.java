package app.analytics;

/** An upload component that the controller initialises in its start sequence. */
public final class UploadSession extends UploadSupport {
    /**
     * No state of its own beyond the base class's initialised flag.
     */
    public UploadSession(UploadController controller) {
        super(controller);
    }
}
