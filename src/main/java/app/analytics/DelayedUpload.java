package app.analytics;

/**
 * Schedules the batch upload as a job with a minimum latency (the runtime's upload scheduler), the
 * job that JobSchedulerHolder builds; as the target of TaskRunnable kind 5 it reschedules with the
 * default delay.
 */
public final class DelayedUpload extends BaseComponent {
    /**
     * The job is always scheduled under this one id.
     */
    public static final int JOB_ID = 119304;
    public static final String SERVICE = "com.google.android.gms.measurement.AppMeasurementJobService";

    public DelayedUpload(AppMeasurement measurement) {
        super(measurement);
    }

    /** Replaces any scheduled upload job with one that runs after latency ms at the earliest. */
    public void schedule(long latency) {
        // Throws until the runtime's job scheduler holder is set.
        AppMeasurement.ensureNotNull(measurement.jobSchedulerHolder);
        measurement.jobSchedulerHolder.scheduleUpload(latency);
    }
}
