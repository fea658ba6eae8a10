package jobs;

import android.content.Intent;

/** One queued unit of job work. */
public interface WorkItem {
    Intent getIntent();

    void complete();
}
