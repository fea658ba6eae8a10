/*
 * Wraps a binder in a Messenger only after its interface descriptor proves it is a messenger's, so
 * a binder of another interface fails at construction with RemoteException instead of on send.
 */
package app.binder;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** A messenger over a service's binder, which must be a messenger's. */
public class MessengerWrapper {
    public final Messenger messenger;

    public MessengerWrapper(IBinder binder) throws RemoteException {
        // This is itself a binder call and can throw RemoteException when the remote process has
        // died.
        String descriptor = binder.getInterfaceDescriptor();
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
