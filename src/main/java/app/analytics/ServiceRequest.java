/*
 * Sends one request, numbered by kind, through the client's current service sender when run, and
 * stores the reply in reply if one was supplied.
 */
package app.analytics;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

/** One request to the connected measurement service; its reply goes to reply when one is given. */
public class ServiceRequest implements Runnable {
    public final ServiceClient client;
    public final ScreenInfo app;
    public final int kind;
    public final Object data;
    public final AtomicReference reply;

    public ServiceRequest(ServiceClient client, ScreenInfo app, int kind) {
        this(client, app, kind, null, null);
    }

    public ServiceRequest(ServiceClient client, ScreenInfo app, int kind, Object data, AtomicReference reply) {
        this.client = client;
        this.app = app;
        this.kind = kind;
        this.data = data;
        this.reply = reply;
    }

    @Override
    public void run() {
        try {
            // client.service must be set when this runs. ScreenTracker's enqueue holds requests
            // until it is.
            Object result = client.service.send(kind, app, data);
            if (reply != null) {
                reply.set(result);
            }
        } catch (RemoteException e) {
            MeasurementLogger logger = client.measurement.logger;
            logger.error.logValue(e, "Failed to send request to the service");
        }
    }
}
