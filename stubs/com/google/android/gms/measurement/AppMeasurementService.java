// Stand-in for the measurement library's measurement service: it starts the upload side of the app's runtime and takes the app's screens and requests through a binder of this process.
package com.google.android.gms.measurement;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.analytics.AppMeasurement;
import app.analytics.ScreenInfo;
import app.analytics.ScreenSender;
import app.analytics.ScreenTask;
import app.analytics.ServiceContext;
import app.startup.Completion;

public class AppMeasurementService extends Service {
    public ServiceContext uploadSide;

    @Override
    public void onCreate() {
        super.onCreate();
        uploadSide = ServiceContext.start(AppMeasurement.start(getApplicationContext(), new Completion(null, 0L)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any intent binds here, while the library returns null for a null intent or an unknown
        // action.
        return new Sender();
    }

    /** What the app's ScreenTracker finds through queryLocalInterface. */
    final class Sender extends Binder implements ScreenSender {
        Sender() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The upload side keeps the app's screen (name, class, id) under the app's package. */
        @Override
        public void sendCurrentScreen(long screenId, String name, String className, String packageName) {
            uploadSide.controller.getExecutor().execute(new ScreenTask(uploadSide, className, packageName, name, screenId, 0));
        }

        @Override
        public Object send(int kind, ScreenInfo app, Object data) {
            uploadSide.controller.runtime.logger.serviceDebug.logValues("Request from the app, kind, app", kind, app.appId);
            return null;
        }
    }
}
