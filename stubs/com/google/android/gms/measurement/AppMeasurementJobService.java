// Stand-in for the measurement library's upload job service: the job runs on the upload side and ends there.
package com.google.android.gms.measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.analytics.AppMeasurement;
import app.analytics.JobServiceHolder;
import app.analytics.ServiceContext;
import app.startup.Completion;
import app.tasks2.DispatchRunnable;
import app.work.JobServiceHelper;

public final class AppMeasurementJobService extends JobService implements JobServiceHolder {
    /**
     * Starts the upload side if needed; the job finishes (DispatchRunnable kind 15) once the
     * controller has run it on the worker (kind 14).
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        AppMeasurement measurement = AppMeasurement.start(getApplicationContext(), new Completion(null, 0L));
        JobServiceHelper helper = new JobServiceHelper(this);
        measurement.executor.execute(new DispatchRunnable(helper, ServiceContext.start(measurement).controller,
                new DispatchRunnable(15, helper, params)));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public void finishJob(JobParameters params) {
        jobFinished(params, false);
    }
}
