/*
 * Gives each upload component its controller and the shared runtime. initialize may run once,
 * bumping the controller's count, and a second call throws; checkInitialized throws until it has
 * run.
 */
package app.analytics;

/** Base of the upload controller's components: each is initialised once, on the worker, and counted. */
public class UploadSupport {
    public final UploadController controller;
    public final AppMeasurement runtime;
    public boolean initialized;

    public UploadSupport(UploadController controller) {
        this.controller = controller;
        this.runtime = controller.runtime;
    }

    public void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        initialized = true;
        controller.componentsInitialized++;
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkOnWorkerThread() {
        controller.getExecutor().checkOnWorkerThread();
    }
}
