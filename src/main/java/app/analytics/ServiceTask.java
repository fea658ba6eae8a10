package app.analytics;

/** Kind 0 reconnects the client to the measurement service; any other kind sends that request about the app. */
public class ServiceTask implements Runnable {
    public final ServiceClient client;
    public final int kind;

    public ServiceTask(ServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            client.reconnect();
        } else {
            // The app info never asks for background state. There is no data and no reply, so any
            // answer is dropped.
            new ServiceRequest(client, client.buildAppInfo(false), kind).run();
        }
    }
}
