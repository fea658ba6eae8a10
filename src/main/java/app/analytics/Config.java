package app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemProperties;

/** The runtime's settings: its flags and the meta-data of the app's manifest. */
public final class Config extends BaseComponent {
    /** Packages that upload with the shortest latency, comma separated. */
    public String overrides = "";
    /** The package that logs in faster debug mode, if any: the system property debug.firebase.analytics.app. */
    public String debugPackage = SystemProperties.get("debug.firebase.analytics.app");
    public ConfigSource configSource;

    public Config(AppMeasurement measurement) {
        super(measurement);
    }

    public boolean isFlagEnabled(String appId, Flag flag) {
        // A null or non-Boolean value counts as disabled.
        return Boolean.TRUE.equals(flag.get(appId));
    }

    public long getLong(String appId, Flag flag) {
        // Throws when the value is null or not a Number; an Integer flag such as bootDelaySeconds
        // is widened to long.
        return ((Number) flag.get(appId)).longValue();
    }

    /** Whether this runtime is the measurement service's own; an app's runtime is not. */
    public boolean isServiceSide() {
        return false;
    }

    public boolean isSessionTrackingEnabled() {
        // Follows isServiceSide(), so session tracking is off in an app's runtime.
        return isServiceSide();
    }

    public long getSdkVersion() {
        return 133005L;
    }

    /** The manifest's meta-data, or null when it cannot be read. */
    public Bundle getMetadata() {
        Context context = measurement.context;
        try {
            // metaData is null when the manifest declares none, so callers get null then too.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            measurement.logger.error.logValue(e, "Failed to load metadata: Package name not found");
            return null;
        }
    }

    /** A boolean meta-data value, or null when it is absent. */
    public Boolean getMetadataBoolean(String key) {
        Bundle metadata = getMetadata();
        // containsKey comes first because getBoolean gives false for a missing key, which would
        // read as an explicit false.
        return metadata == null || !metadata.containsKey(key) ? null : metadata.getBoolean(key);
    }

    /** The manifest's default for a consent: GRANTED for true, DENIED for false, else UNINITIALIZED. */
    public ConsentStatus getDefaultConsent(String key, boolean dma) {
        Boolean value = getMetadataBoolean(key);
        return value == null ? ConsentStatus.UNINITIALIZED : value ? ConsentStatus.GRANTED : ConsentStatus.DENIED;
    }

    /** Whether the app measures without the measurement service and its receiver. */
    public boolean isLocalOnly() {
        return Boolean.TRUE.equals(getMetadataBoolean("google_analytics_local_only"));
    }

    public boolean hasDeferredCollectionSetting() {
        // Only presence counts: true and false both make a setting.
        return getMetadataBoolean("google_analytics_deferred_collection") != null;
    }
}
