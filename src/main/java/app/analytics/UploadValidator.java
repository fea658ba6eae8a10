package app.analytics;

/** An upload component that the controller initialises in its start sequence. */
public final class UploadValidator extends UploadSupport {
    public UploadValidator(UploadController controller) {
        // No state of its own beyond the base class's initialised flag.
        super(controller);
    }
}
