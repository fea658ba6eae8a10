package app.analytics;

/** The upload side's stored values: the time of the first run. */
public final class UploadPreferences extends UploadSupport {
    public final LongPreference firstRunTime;

    public UploadPreferences(UploadController controller) {
        super(controller);
        // Reads 0 until a first run time has been stored.
        firstRunTime = new LongPreference(runtime.preferences, "first_run_time", 0L);
    }
}
