package jobs;

import android.app.Service;
import android.app.job.JobParameters;

/** The running job of a job service: its parameters, null once stopped, guarded by lock. */
public class JobEngine {
    public final Object lock = new Object();
    public final Service service;
    public JobParameters params;

    public JobEngine(Service service) {
        this.service = service;
    }
}
