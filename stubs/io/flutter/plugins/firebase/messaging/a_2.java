// Stand-in for the job-intent service base of the Flutter messaging plugin: its job, its own work queue, and the end of processing.
package io.flutter.plugins.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import jobs.JobEngine;

public class a_2 extends Service {
    public JobEngine a;
    public final ArrayList e = new ArrayList();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** All work is done: the service stops. */
    public void c() {
        stopSelf();
    }
}
