package app.analytics;

/** The alarm side of uploads: when it fires (TaskRunnable kind 0) the controller schedules the next upload. */
public final class UploadTrigger extends UploadSupport {
    public UploadTrigger(UploadController controller) {
        // No state of its own beyond the base class's initialised flag.
        super(controller);
    }
}
