package jobs;

import android.app.job.JobWorkItem;
import android.content.Intent;

/** A work item dequeued from a job; completing it tells the job, unless the job has stopped. */
public class JobWorkItemWrapper implements WorkItem {
    public final JobEngine engine;
    public final JobWorkItem item;

    public JobWorkItemWrapper(JobEngine engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    @Override
    public void complete() {
        // The same lock as onStopJob, so the null check and completeWork happen together.
        synchronized (engine.lock) {
            if (engine.params != null) {
                engine.params.completeWork(item);
            }
        }
    }
}
