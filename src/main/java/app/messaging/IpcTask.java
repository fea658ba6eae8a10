/*
 * Drains a connection's queue while it is connected: each request moves into requests under the
 * connection's lock, gets a 30 second timeout scheduled, then is sent outside the lock. An empty
 * queue lets the connection unbind if idle, and a failed send fails every waiting request.
 */
package app.messaging;

import android.os.Message;
import android.os.RemoteException;

import app.tasks2.DispatchRunnable;

import java.util.concurrent.TimeUnit;

/** Sends a connection's queued requests; each one times out after 30 seconds without an answer. */
public class IpcTask implements Runnable {
    public final IpcConnection connection;
    public final int kind;

    public IpcTask(IpcConnection connection, int kind) {
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public void run() {
        while (true) {
            IpcRequest request;
            synchronized (connection) {
                // In any state but connected the task stops and leaves the queue alone.
                if (connection.state != 2) {
                    return;
                }
                request = (IpcRequest) connection.queue.poll();
                if (request == null) {
                    connection.unbindIfIdle();
                    return;
                }
                // Registering before the send means fail() and the timeout task can reach the
                // request even if sending throws.
                connection.requests.put(request.requestId, request);
                connection.client.executor.schedule(new DispatchRunnable(24, connection, request), 30, TimeUnit.SECONDS);
            }
            Message message = Message.obtain();
            // arg1 carries the id under which requests holds this request.
            message.arg1 = request.requestId;
            message.setData(request.data);
            try {
                connection.messenger.send(message);
            } catch (RemoteException e) {
                // fail sets state 4, so the next pass of the loop returns.
                connection.fail(e.getMessage());
            }
        }
    }
}
