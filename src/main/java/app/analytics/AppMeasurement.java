package app.analytics;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import app.startup.Completion;
import app.tasks2.DispatchRunnable;
import app.util.PackageWrapper;
import time.WallClock;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's analytics runtime: its components and the one worker thread they run on. start()
 * builds it and posts its initialisation (DispatchRunnable kind 3) to the worker.
 */
public final class AppMeasurement {
    public final Context context;
    public final TaskExecutor executor = new TaskExecutor("Measurement Worker");
    public final MeasurementLogger logger = new MeasurementLogger();
    public final Object clock = new WallClock();
    /**
     * Counts components marked initialised; componentCount counts every registered one.
     */
    public final AtomicInteger initializedComponents = new AtomicInteger();
    public int componentCount;
    public final Config config;
    public final PreferenceStore preferences;
    public final EventBuilder eventBuilder;
    public final ScreenEventHandler eventHandler;
    public final Environment environment;
    public final TriggerRegistry triggers;
    public final DelayedUpload uploadScheduler;
    public final ActivityTracker activityTracker;
    public ServiceSession serviceSession;
    public SessionTracker sessionTracker;
    public ScreenManager screenManager;
    public ScreenTracker screenTracker;
    public JobSchedulerHolder jobSchedulerHolder;
    public ServiceContext uploadSide;
    public boolean started;
    public final long startTime = System.currentTimeMillis();

    private AppMeasurement(Context context) {
        this.context = context;
        config = new Config(this);
        preferences = new PreferenceStore(this);
        eventBuilder = new EventBuilder(this);
        eventHandler = new ScreenEventHandler(this);
        environment = new Environment(this);
        triggers = new TriggerRegistry(this);
        uploadScheduler = new DelayedUpload(this);
        activityTracker = new ActivityTracker(this);
        // Each component is counted here and, unless its onInitialize() returns true, marked
        // initialised; calling register() again on one throws.
        for (BaseComponent c : new BaseComponent[] {config, preferences, eventBuilder, eventHandler, environment, triggers, uploadScheduler, activityTracker}) {
            c.register();
        }
    }

    private static AppMeasurement instance;

    /**
     * Builds the runtime for the app's context, registers its ActivityTracker with the Application
     * and initialises it on its worker; a later call in the same process (the same application
     * context) returns the runtime it built.
     */
    public static synchronized AppMeasurement start(Context context, Completion completion) {
        AppMeasurement measurement = instance;
        // Keys the runtime by the application context so a passed Activity is not held; a context
        // without one stands for itself.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by reference: a different application context replaces the stored runtime
        // instead of reusing it.
        if (measurement == null || measurement.context != app) {
            measurement = instance = new AppMeasurement(app);
            // Initialisation is handed to the worker before the callbacks are registered, so no
            // LifecycleTask of this runtime is posted ahead of it.
            measurement.executor.execute(new DispatchRunnable(3, completion, measurement));
            // Only an Application takes lifecycle callbacks; with any other context no resume or
            // pause is tracked.
            if (measurement.context instanceof Application) {
                ((Application) measurement.context).registerActivityLifecycleCallbacks(measurement.activityTracker);
            }
        }
        return measurement;
    }

    /**
     * 0 when collection is enabled; 1 deactivated in the manifest, 6 through the integer resource
     * google_app_measurement_enable, 3 disabled through setMeasurementEnabled, 4 and 7 disabled in
     * the manifest (for analytics, for all data collection), 8 without analytics-storage consent.
     */
    public int getCollectionState() {
        // The first disabling check decides, so manifest deactivation outranks all others and
        // consent is checked last.
        if (Boolean.TRUE.equals(config.getMetadataBoolean("firebase_analytics_collection_deactivated"))) {
            return 1;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the resource is missing, which leaves collection on.
        int enable = resources.getIdentifier("google_app_measurement_enable", "integer", context.getPackageName());
        if (enable != 0 && resources.getInteger(enable) == 0) {
            return 6;
        }
        // A stored setting decides over the manifest, whose analytics value decides over the global default.
        if (preferences.getPreferences().contains("measurement_enabled")) {
            if (!preferences.getPreferences().getBoolean("measurement_enabled", true)) {
                return 3;
            }
        } else {
            Boolean analytics = config.getMetadataBoolean("firebase_analytics_collection_enabled");
            if (analytics != null) {
                if (!analytics) {
                    return 4;
                }
            } else if (Boolean.FALSE.equals(config.getMetadataBoolean("firebase_data_collection_default_enabled"))) {
                return 7;
            }
        }
        // A consent with no stored status counts as granted, so only an explicit denial gives 8.
        if (!preferences.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
            return 8;
        }
        return 0;
    }

    public boolean isEnabled() {
        return getCollectionState() == 0;
    }

    /**
     * Uploading needs the network permissions and, unless the app is an instant app or measures
     * locally only, the measurement receiver and service.
     */
    public boolean isUploadPossible() {
        // Both permissions are always required; instant apps and local-only apps are spared only
        // the receiver and service checks.
        return eventBuilder.hasPermission("android.permission.INTERNET")
                && eventBuilder.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (PackageWrapper.of(context).isCallerInstantApp() || config.isLocalOnly()
                    || (EventBuilder.isReceiverEnabled(context) && EventBuilder.isServiceEnabled(context)));
    }

    public SessionTracker getSessionTracker() {
        // Throws IllegalStateException while the tracker is null or, as a BaseComponent, not
        // initialised.
        ensureActive(sessionTracker);
        return sessionTracker;
    }

    public ScreenTracker getScreenTracker() {
        ensureActive(screenTracker);
        return screenTracker;
    }

    public ServiceClient getServiceClient() {
        // The screen tracker is the service client, under the same checks.
        return getScreenTracker();
    }

    /** The events kept on the device. */
    public ScreenManager getStorage() {
        ensureActive(screenManager);
        return screenManager;
    }

    /** Fails when the component is missing or, for a BaseComponent, not initialised. */
    private static void check(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (component instanceof BaseComponent && !((BaseComponent) component).initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass().getSimpleName());
        }
    }

    /**
     * All the check methods below run the same check.
     */
    public static void checkStarted(Object component) {
        check(component);
    }

    public static void checkInitialized(Object component) {
        check(component);
    }

    public static void checkReady(Object component) {
        check(component);
    }

    public static void requireInitialized(Object component) {
        check(component);
    }

    public static void requireCreated(Object component) {
        check(component);
    }

    public static void requireStarted(Object component) {
        check(component);
    }

    public static void requireScheduler(Object component) {
        check(component);
    }

    public static void ensureInitialized(Object component) {
        check(component);
    }

    public static void ensureReady(Object component) {
        check(component);
    }

    public static void ensureActive(Object component) {
        check(component);
    }

    public static void ensureNotNull(Object component) {
        check(component);
    }
}
