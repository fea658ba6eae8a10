/*
 * Binds to the measurement service and runs requests against it, holding them in queue until a
 * connection exists. enqueue runs a task at once when service is set; otherwise it queues the task
 * and calls connect. The connection's callback reaches onServiceConnected on the runtime's
 * executor, which stores the sender and drains the queue. The bound flag and service together keep
 * connect from binding twice, and disconnect clears both.
 */
package app.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The client of the measurement service: binds to it, keeps requests until it is connected and
 * then runs them on the worker.
 */
public final class ScreenTracker extends ServiceClient {
    public static final String SERVICE = "com.google.android.gms.measurement.AppMeasurementService";
    public final ServiceHolder connection = new ServiceHolder(this);
    public final List<Runnable> queue = new ArrayList<>();
    public ScheduledExecutorService executor;
    public boolean bound;

    public ScreenTracker(AppMeasurement measurement) {
        super(measurement);
    }

    public void connect() {
        // Binds only when neither connected nor already bound. bindService's result says whether
        // the bind was accepted, so a refused bind leaves bound false and the next enqueue tries
        // again.
        if (service == null && !bound) {
            Context context = measurement.context;
            Intent intent = new Intent().setComponent(new ComponentName(context, SERVICE));
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void disconnect() {
        if (bound) {
            measurement.context.unbindService(connection);
            bound = false;
        }
        service = null;
    }

    @Override
    public void reconnect() {
        disconnect();
        connect();
    }

    public void onServiceConnected(ScreenSender sender) {
        service = sender;
        // Copies and clears the queue before running it, so a task that enqueues again adds to the
        // emptied queue rather than to the list being iterated.
        List<Runnable> tasks = new ArrayList<>(queue);
        queue.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the sender is dropped and bound stays true, so connect will not bind again until
        // disconnect or reconnect runs.
        service = null;
        measurement.logger.info.logValue(name, "Disconnected from the measurement service");
    }

    /** Runs the task now if connected; otherwise keeps it and connects. */
    @Override
    public void enqueue(Runnable task) {
        if (isConnected()) {
            task.run();
        } else {
            queue.add(task);
            connect();
        }
    }

    @Override
    public ScreenInfo buildAppInfo(boolean background) {
        return new ScreenInfo(measurement.context.getPackageName());
    }

    public boolean isServiceEnabled() {
        return EventBuilder.isServiceEnabled(measurement.context);
    }

    /** Services from version 242600 take a consent change on its own. */
    public boolean supportsConsentUpdate() {
        // A service reporting 242599 gets false, and 242600 gets true.
        return measurement.environment.getServiceVersion() >= 242600;
    }

    public void fetchAppInstanceId(AtomicReference reply) {
        // The service's kind 3 answer lands in reply only when the request runs, which may be
        // after a later connection.
        enqueue(new ServiceRequest(this, buildAppInfo(false), 3, null, reply));
    }

    public void sendStoredConsent(Object consent) {
        // A null consent sends nothing.
        if (consent != null) {
            enqueue(new ServiceRequest(this, buildAppInfo(false), 1, consent, null));
        }
    }

    public void onScreenSent() {
        measurement.logger.verbose.log("Sent current screen to the service");
    }
}
