/*
 * Holds the connected service sender. isConnected only tests that sender for null, and subclasses
 * decide how to bind, queue tasks and describe the app.
 */
package app.analytics;

import android.content.ComponentName;

/** What the runtime's background path uses of the measurement service's client. */
public abstract class ServiceClient extends BaseComponent {
    public ScreenSender service;

    public ServiceClient(AppMeasurement measurement) {
        super(measurement);
    }

    public boolean isConnected() {
        return service != null;
    }

    public abstract void onServiceDisconnected(ComponentName name);

    public abstract ScreenInfo buildAppInfo(boolean background);

    public abstract void enqueue(Runnable task);

    public abstract void reconnect();
}
