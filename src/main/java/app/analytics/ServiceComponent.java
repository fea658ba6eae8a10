package app.analytics;

import java.util.concurrent.Executor;

/** A component whose work runs on its worker. */
public class ServiceComponent {
    public final Executor worker;
    public boolean initialized;

    public ServiceComponent(Executor worker) {
        this.worker = worker;
    }

    public void verifyInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public ServiceComponent getScheduler() {
        return this;
    }

    public void runOnWorker(Runnable task) {
        worker.execute(task);
    }
}
