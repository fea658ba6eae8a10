package jobs;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import io.flutter.plugins.firebase.messaging.a_2;

/** The job side of a job-intent service: the running job's parameters, null once stopped, guarded by lock. */
public class JobEngine extends JobServiceEngine {
    public final Object lock = new Object();
    public final Service service;
    public JobParameters params;

    public JobEngine(Service service) {
        super(service);
        this.service = service;
    }

    /** Keeps the job's parameters and runs the service's processor, which dequeues the job's work. */
    @Override
    public boolean onStartJob(JobParameters params) {
        // Stored before processing starts, so completeWork can reach it.
        this.params = params;
        ((a_2) service).process();
        // true keeps the job running while the work is processed in the background.
        return true;
    }

    /** No more work is dequeued or completed; work left undone is given again with the rescheduled job. */
    @Override
    public boolean onStopJob(JobParameters params) {
        synchronized (lock) {
            // Cleared under the lock, so no completeWork call can run on a stopped job.
            this.params = null;
        }
        // true asks for the job to be rescheduled.
        return true;
    }
}
