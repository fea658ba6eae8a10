// Stand-in for the background message service of the Flutter messaging plugin; the background isolate is a plain stand-in.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlutterFirebaseMessagingBackgroundService extends a_2 {
    /** Messages parked until the isolate has started. */
    public static final List s = new ArrayList();
    public static final Isolate t = new Isolate();

    @Override
    public void onCreate() {
        super.onCreate();
        util.AppGlobals.appContext = getApplicationContext();
    }

    public static class Isolate {
        /** Set once the isolate has started. */
        public final AtomicBoolean d = new AtomicBoolean();

        /**
         * Unlike the plugin, this counts down without delivering the message to Dart.
         */
        public void execute(Intent message, CountDownLatch done) {
            done.countDown();
        }
    }
}
