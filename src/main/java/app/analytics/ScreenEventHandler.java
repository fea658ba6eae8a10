package app.analytics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;

import app.tasks.StateChecker;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The app-facing side of the runtime: logs events and applies consent and collection settings. */
public final class ScreenEventHandler extends RuntimeComponent {
    public boolean pendingTriggerRegistration;
    public SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    public ConsentListenerTask tcfTask;
    public ConsentListenerTask triggerFetchTask;
    public final StateChecker stateChecker;
    public final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
    public EventInterceptor interceptor;
    /** The consent in effect. */
    public ConsentSettings consent;
    public final List<BatchEvent> pendingBatches = new ArrayList<>();

    public ScreenEventHandler(AppMeasurement measurement) {
        super(measurement);
        stateChecker = new StateChecker(measurement);
    }

    /**
     * Records an event in the device's storage while collection is enabled. Unless internal, the
     * name must be valid, parameters starting with "_" are dropped and an interceptor, when set,
     * gets the event instead; notify also logs it.
     */
    public void logEvent(String origin, String name, Bundle params, boolean internal, boolean notify, long time) {
        // Checked first, so disabled collection drops even internal events before any validation.
        if (!measurement.isEnabled()) {
            measurement.logger.debug.logValue(name, "Event not logged, collection disabled");
            return;
        }
        // Internal events skip the name check. An invalid app event is dropped here without a
        // further log line.
        if (!internal && !measurement.eventBuilder.isValidEventName("event", name)) {
            return;
        }
        Bundle event = measurement.eventBuilder.buildParams(name, params, null, internal);
        // The interceptor gets the event after its parameters are built and takes over storing it.
        // Internal events never reach it.
        if (!internal && interceptor != null) {
            interceptor.interceptEvent(origin, name, event, time);
            return;
        }
        if (notify) {
            measurement.logger.debug.logValues("Logging event, origin", origin, name + event);
        }
        measurement.getStorage().store(origin, name, event, time);
    }

    /** Logs an app event reached through ScreenTask kind 1. */
    public void handleEvent(long time, Object params, String origin, String name) {
        // The event always goes through as an app event: name check, filtering and interceptor all
        // apply. params must be a Bundle or null, or the cast throws.
        logEvent(origin, name, (Bundle) params, false, true, time);
    }

    /**
     * Registers the trigger URIs now (TaskRunnable kind 6), or, while the app is in the
     * background, on the next resume.
     */
    public void registerTriggerUris() {
        // The flag is kept so that a later resume can run the registration that was put off.
        pendingTriggerRegistration = measurement.preferences.inBackground.get();
        if (pendingTriggerRegistration) {
            measurement.logger.debug.log("Registering trigger URIs once in foreground");
        } else {
            new TaskRunnable(measurement, 6).run();
        }
    }

    /** Stores the settings when persist is set; they take effect through updateConsent. */
    public void applyConsent(ConsentSettings settings, boolean persist) {
        if (persist) {
            // The encoded settings and their source are written together; getConsentSettings reads
            // both back.
            measurement.preferences.getPreferences().edit().putString("consent_settings", settings.encode())
                    .putInt("consent_source", settings.source).apply();
        }
        measurement.logger.debug.logValue(settings, "Applying consent, persisted " + persist);
    }

    public void updateConsent(ConsentSettings settings) {
        consent = settings;
    }

    /** Stores DMA settings when persist is set and their source may replace the stored one. */
    public void applyDmaConsent(ConsentDefaults settings, boolean persist) {
        SharedPreferences prefs = measurement.preferences.getPreferences();
        // The new source is compared with the source parsed from the stored string. When persist
        // is off or canOverride refuses, nothing is written.
        if (!persist || !ConsentSettings.canOverride(settings.source, ConsentDefaults.parse(prefs.getString("dma_consent_settings", null)).source)) {
            measurement.logger.info.logValue(settings.source, "DMA consent not stored, source");
            return;
        }
        prefs.edit().putString("dma_consent_settings", settings.serialized).apply();
        measurement.logger.debug.logValue(settings, "Setting DMA consent");
    }

    /**
     * Applies the consent tool's DMA answer: where GDPR applies, ad user data is granted only
     * with consent to purpose 1.
     */
    public void refreshTcfConsent() {
        SharedPreferences tcf = measurement.preferences.getDefaultPreferences();
        // Only a value of 1 counts. A missing key reads as 0 and leaves the DMA settings
        // untouched.
        if (tcf.getInt("IABTCF_gdprApplies", 0) == 1) {
            String purposes = tcf.getString("IABTCF_PurposeConsents", "");
            EnumMap<ConsentType, ConsentStatus> statuses = new EnumMap<>(ConsentType.class);
            // The first character of the purpose string is purpose 1. "1…" grants, while "0…" or
            // an empty string denies.
            statuses.put(ConsentType.AD_USER_DATA, purposes.startsWith("1") ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
            // Always asks to persist, so only applyDmaConsent's source check decides whether the
            // settings are stored.
            applyDmaConsent(new ConsentDefaults(statuses, 40, true, null), true);
        }
    }

    public void startCollection() {
        measurement.logger.verbose.log("Collection started");
    }

    /** Stores the setting when persist is set (null removes it) and starts collection if enabled. */
    public void setMeasurementEnabled(Boolean enabled, boolean persist) {
        // Throws when called off the worker, before anything is stored.
        checkOnWorkerThread();
        if (persist) {
            SharedPreferences.Editor editor = measurement.preferences.getPreferences().edit();
            (enabled == null ? editor.remove("measurement_enabled") : editor.putBoolean("measurement_enabled", enabled)).apply();
        }
        measurement.logger.info.logValue(enabled, "Setting measurementEnabled");
        // Checked after storing. When collection is not enabled, nothing is started.
        if (measurement.isEnabled()) {
            startCollection();
        }
    }

    public List<BatchEvent> getPendingBatches() {
        // This is the live list, not a copy, and flushBatches clears it.
        return pendingBatches;
    }

    /** Hands the pending batches on and stores each one's timestamp, so it is not taken again. */
    public void flushBatches() {
        // Starts from the stored timestamps, so ids not in this flush keep their values.
        SparseArray<Long> timestamps = measurement.preferences.getBatchTimestamps();
        for (BatchEvent batch : pendingBatches) {
            // A later batch with the same id overwrites the earlier timestamp.
            timestamps.put(batch.id, batch.timestamp);
            measurement.logger.verbose.logValues("Batch taken, id, timestamp", batch.id, batch.timestamp);
        }
        pendingBatches.clear();
        measurement.preferences.setBatchTimestamps(timestamps);
    }
}
