package app.analytics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.tasks2.DispatchRunnable;

/**
 * The binding to the measurement service (a binder of this process that carries a ScreenSender);
 * its callbacks reach the client on the runtime's worker.
 */
public class ServiceConnector implements ServiceConnection {
    public final ScreenTracker client;

    public ServiceConnector(ScreenTracker client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Only a binder of this process yields a local interface. A remote or null binder is
        // ignored, and no connection is reported.
        IInterface sender = binder == null ? null : binder.queryLocalInterface(ScreenSender.DESCRIPTOR);
        if (sender instanceof ScreenSender) {
            client.measurement.executor.execute(() -> client.onServiceConnected((ScreenSender) sender));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Posted to the worker like the connect callback, so the two reach the client in order.
        client.measurement.executor.execute(new DispatchRunnable(12, name, this));
    }
}
