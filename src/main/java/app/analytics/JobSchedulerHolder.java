package app.analytics;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.PersistableBundle;

import com.google.android.gms.internal.measurement.zzin;

/** The platform job scheduler, through which the app uploads its events itself. */
public final class JobSchedulerHolder extends RuntimeComponent {
    public JobScheduler jobScheduler;

    public JobSchedulerHolder(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean onInitialize() {
        return true;
    }

    /** The app uploads itself when it has a job scheduler and the clientUpload flag is on. */
    public zzin getUploadState() {
        // scheduleUpload uses jobScheduler without checking it, so only the eligible state means
        // an upload job can be scheduled.
        return jobScheduler != null && measurement.config.isFlagEnabled(null, Flags.clientUpload)
                ? zzin.CLIENT_UPLOAD_ELIGIBLE : zzin.CLIENT_UPLOAD_INELIGIBLE;
    }

    /** Replaces the upload job with one that runs after the delay at the earliest. */
    public void scheduleUpload(long delayMillis) {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("action", "com.google.android.gms.measurement.UPLOAD");
        // Scheduling under the same job id replaces any pending upload job, so repeated calls
        // leave a single job.
        jobScheduler.schedule(new JobInfo.Builder(DelayedUpload.JOB_ID, new ComponentName(measurement.context, DelayedUpload.SERVICE))
                .setMinimumLatency(delayMillis).setExtras(extras).build());
        measurement.logger.verbose.logValue(delayMillis, "Scheduled upload, delay ms");
    }
}
