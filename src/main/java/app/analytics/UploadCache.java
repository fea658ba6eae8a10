package app.analytics;

/** An upload component that the controller initialises in its start sequence; mode picks its role. */
public final class UploadCache extends UploadSupport {
    /**
     * Fixed at construction; nothing in this class changes or reads it.
     */
    public final int mode;

    public UploadCache(UploadController controller, int mode) {
        super(controller);
        this.mode = mode;
    }
}
