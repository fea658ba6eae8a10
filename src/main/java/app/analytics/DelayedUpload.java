package app.analytics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules the batch upload as a job with a minimum latency (the runtime's upload scheduler); as
 * the target of TaskRunnable kind 5 it reschedules with the default delay.
 */
public final class DelayedUpload extends BaseComponent {
    public static final int JOB_ID = 119304;
    public static final String SERVICE = "com.google.android.gms.measurement.AppMeasurementJobService";

    public DelayedUpload(AppMeasurement measurement) {
        super(measurement);
    }

    /** Replaces any scheduled upload job with one that runs after latency ms at the earliest. */
    public void schedule(long latency) {
        Context context = runtime.context;
        context.getSystemService(JobScheduler.class).schedule(
                new JobInfo.Builder(JOB_ID, new ComponentName(context, SERVICE)).setMinimumLatency(latency).build());
    }
}
