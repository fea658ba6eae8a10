package app.analytics;

/** A delayed job of the event handler on the worker: kind 0 registers trigger URIs, 2 refreshes TCF consent. */
public final class ConsentListenerTask implements Runnable {
    public final ScreenEventHandler handler;
    public final AppMeasurement measurement;
    public final int kind;
    public final ScheduledRunner runner;

    public ConsentListenerTask(ScreenEventHandler handler, AppMeasurement measurement, int kind) {
        this.handler = handler;
        this.measurement = measurement;
        this.kind = kind;
        runner = new ScheduledRunner(handler, this);
    }

    /** Runs once after the delay; scheduling again replaces a pending run. */
    public void schedule(long delayMillis) {
        runner.schedule(delayMillis);
    }

    @Override
    public void run() {
        // Every kind other than 0 refreshes TCF consent.
        if (kind == 0) {
            handler.registerTriggerUris();
        } else {
            handler.refreshTcfConsent();
        }
    }
}
