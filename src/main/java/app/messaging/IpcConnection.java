package app.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseArray;

import app.binder.MessengerWrapper;
import app.errors.TimeoutFailure;
import app.tasks2.DispatchRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A connection to a messenger service. Requests wait in queue until the service is connected,
 * then in requests, by id, until answered. State 1 is binding, 2 connected, 3 unbinding, 4 failed.
 */
public class IpcConnection implements ServiceConnection {
    public final Client client;
    /**
     * queue, requests and state are read and changed under this object's lock in fail,
     * unbindIfIdle and IpcTask.
     */
    public final ArrayDeque queue = new ArrayDeque();
    /**
     * Keyed by requestId; a reused id replaces the earlier request.
     */
    public final SparseArray requests = new SparseArray();
    public MessengerWrapper messenger;
    public int state = 1;

    public IpcConnection(Client client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Binder callbacks arrive on the main thread, so the connect work is handed to the
        // client's executor as kind 23.
        client.executor.execute(new DispatchRunnable(23, this, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Losing the service fails every waiting request. State 4 then stops IpcTask from sending
        // more.
        fail("Service disconnected");
    }

    /** Fails every waiting request with the reason. */
    public synchronized void fail(String reason) {
        // Set first, so an IpcTask taking the lock next sees 4 and stops.
        state = 4;
        TimeoutFailure failure = new TimeoutFailure(reason, null);
        while (!queue.isEmpty()) {
            ((IpcRequest) queue.poll()).fail(failure);
        }
        // Requests already sent fail too. Clearing the map afterwards means none of them is failed
        // twice.
        for (int i = 0; i < requests.size(); i++) {
            ((IpcRequest) requests.valueAt(i)).fail(failure);
        }
        requests.clear();
    }

    /** Unbinds once connected with nothing left to send or to wait for. */
    public synchronized void unbindIfIdle() {
        // Only a connected connection unbinds. After a call sets state 3, further calls do
        // nothing.
        if (state == 2 && queue.isEmpty() && requests.size() == 0) {
            state = 3;
            client.context.unbindService(this);
        }
    }

    /** The context that binds the service and the executor that sends and times out requests. */
    public static class Client {
        public final Context context;
        /**
         * Also schedules the 30-second request timeouts.
         */
        public final ScheduledExecutorService executor;

        public Client(Context context, ScheduledExecutorService executor) {
            this.context = context;
            this.executor = executor;
        }
    }
}
