// Stand-in for the job-intent service base of the Flutter messaging plugin: its job, its own work queue, the start that drains it, and the end of processing.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.TaskRunnable;
import jobs.JobEngine;
import jobs.WorkItem;
import work.WorkProcessor;

public class a_2 extends Service {
    public JobEngine a;
    public final ArrayList e = new ArrayList();
    /** Drains the work off the main thread, one start after another. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Messages also arrive as a job, through the job engine. */
    @Override
    public void onCreate() {
        super.onCreate();
        a = new JobEngine(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return a.getBinder();
    }

    /** A started intent joins the work queue, completed by stopping its start; a processor drains the queue. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (e) {
            e.add(new WorkItem() {
                @Override
                public Intent getIntent() {
                    return intent;
                }

                @Override
                public void complete() {
                    stopSelf(startId);
                }
            });
        }
        process();
        return START_REDELIVER_INTENT;
    }

    /** Runs a processor (TaskRunnable kind 18) on the executor: it drains the job's work, then the queue. */
    public void process() {
        executor.execute(new TaskRunnable(new WorkProcessor(this, new Handler(Looper.getMainLooper())), 18));
    }

    /** A processor has finished: work still queued is drained again. Each started item stops its own start id. */
    public void c() {
        synchronized (e) {
            if (!e.isEmpty()) {
                process();
            }
        }
    }
}
