package ui;

import android.content.Intent;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;

import java.util.concurrent.CountDownLatch;

/** Main-thread task that hands one background message to the background isolate, which releases the latch. */
public class IndexedTask implements Runnable {
    public final int kind;
    public final Intent intent;
    public final CountDownLatch latch;

    public IndexedTask(int kind, Intent intent, CountDownLatch latch) {
        this.kind = kind;
        this.intent = intent;
        this.latch = latch;
    }

    @Override
    public void run() {
        // This runs on the main thread. The waiting thread resumes only when the background
        // isolate counts the latch down.
        FlutterFirebaseMessagingBackgroundService.t.execute(intent, latch);
    }
}
