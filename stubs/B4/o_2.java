// Stand-in for the upload side's event-logging task: run on the upload controller's worker, it logs the event for its app.
package B4;

import android.os.Bundle;

import app.analytics.AppMeasurement;
import app.analytics.MeasurementLogger;
import app.analytics.UploadController;
import app.tasks.MultiplexedHandler;

public final class o_2 implements Runnable {
    public final MultiplexedHandler handler;
    public final String appId;
    public final String name;
    public final Bundle params;

    public o_2(MultiplexedHandler handler, String appId, String name, Bundle params) {
        this.handler = handler;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        MeasurementLogger logger = ((UploadController) handler.pending).getLogger();
        AppMeasurement.ensureInitialized(logger);
        logger.debug.logValues("Logging event, appId, name, params", appId, name, params);
    }
}
