package app.analytics;

import android.app.job.JobParameters;

/** The upload job's service: told when the controller has processed the job. */
public interface JobServiceHolder {
    /**
     * Called after the controller has processed the job in params.
     */
    void finishJob(JobParameters params);
}
