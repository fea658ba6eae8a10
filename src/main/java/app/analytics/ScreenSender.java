package app.analytics;

import android.os.IInterface;
import android.os.RemoteException;

/** The measurement service as its binder delivers it (the service runs in the app's process). */
public interface ScreenSender extends IInterface {
    /**
     * queryLocalInterface must be given this descriptor to find the sender within the process.
     */
    String DESCRIPTOR = "app.analytics.ScreenSender";

    void sendCurrentScreen(long screenId, String name, String className, String packageName) throws RemoteException;

    /** Sends a request of the given kind about the app (0 app info, 1 consent, 2 background, 3 app instance id) and returns the reply. */
    Object send(int kind, ScreenInfo app, Object data) throws RemoteException;
}
