package app.analytics;

import android.adservices.measurement.MeasurementManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** A trigger registration run on its own thread; it becomes the registry's observer when built. */
public final class TriggerTask implements Runnable {
    public final TriggerRegistry registry;
    public final int kind;
    public final TriggerObserver observer = new TriggerObserver();

    public TriggerTask(TriggerRegistry registry, int kind) {
        this.registry = registry;
        this.kind = kind;
        // Set at construction, so the newest task is the registry's observer even before it runs.
        registry.observer = observer;
    }

    /**
     * Registers each trigger URI that the upload side (started if need be) keeps for this app with
     * the platform, the query running on the worker; a stopped observer ends the run before its next URI.
     */
    @Override
    public void run() {
        AppMeasurement runtime = registry.measurement;
        // Checked before starting the upload side, so a stopped run starts nothing.
        if (observer.stopped) {
            return;
        }
        ServiceContext uploadSide = ServiceContext.start(runtime);
        runtime.logger.debug.log("Registering trigger URIs");
        // A kind 0 query about this package with empty extras; its result is read as a List of URI
        // strings.
        FutureTask<Object> query = new FutureTask<Object>(new AsyncQueryTask(uploadSide, new ScreenInfo(runtime.context.getPackageName()), new Bundle(), 0));
        // get() below blocks this thread until the worker has run the query, so this run cannot be
        // on the worker itself.
        runtime.executor.execute(query);
        try {
            MeasurementManager manager = runtime.context.getSystemService(MeasurementManager.class);
            for (String uri : (List<String>) query.get()) {
                if (observer.stopped) {
                    return;
                }
                // Runnable::run delivers each outcome on the thread the platform calls back on. A
                // failed URI is logged and does not end the loop.
                manager.registerTrigger(Uri.parse(uri), Runnable::run, new OutcomeReceiver<Object, Exception>() {
                    @Override
                    public void onResult(Object result) {
                        runtime.logger.verbose.logValue(uri, "Trigger URI registered");
                    }

                    @Override
                    public void onError(Exception e) {
                        runtime.logger.error.logValues("Failed to register trigger URI, uri, error", uri, e.getMessage());
                    }
                });
            }
        } catch (InterruptedException | ExecutionException e) {
            // A failed query ends the run before any URI is registered.
            runtime.logger.error.logValue(e, "Failed to read trigger URIs");
        }
    }
}
