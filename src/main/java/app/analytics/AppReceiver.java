package app.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told by the measurement service that trigger URIs or event batches are waiting. */
public final class AppReceiver extends BroadcastReceiver {
    public final AppMeasurement measurement;

    public AppReceiver(AppMeasurement measurement) {
        this.measurement = measurement;
    }

    /** New trigger URIs are registered on the worker; batches are only logged. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast is logged, whatever its action.
        measurement.logger.verbose.logValue(intent.getAction(), "App receiver called");
        if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE".equals(intent.getAction())) {
            // Registration is moved from the main thread, where onReceive runs, to the worker.
            measurement.executor.execute(measurement.eventHandler::registerTriggerUris);
        }
    }
}
