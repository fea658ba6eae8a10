package app.analytics;

import java.util.List;

/** The app's identity, read when the runtime initialises: package, installer, version, app ids. */
public final class SessionTracker extends RuntimeComponent {
    /**
     * Fixed at construction, unlike the identity fields below, which are set afterwards.
     */
    public final long dynamiteVersion;
    public final long sdkVersion;
    public String packageName;
    public String installerPackage;
    public String versionName;
    public int versionCode;
    public String appName;
    public long appTimestamp;
    public String googleAppId;
    /** The only event names logged, or null for all. */
    public List safelistedEvents;
    /** 1 for an instant app. */
    public int instantApp;
    public String scopeId;

    public SessionTracker(AppMeasurement measurement, long dynamiteVersion, long sdkVersion) {
        super(measurement);
        this.dynamiteVersion = dynamiteVersion;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public boolean onInitialize() {
        return true;
    }

    public String getAppPackage() {
        return packageName;
    }

    public String getGmpAppId() {
        return googleAppId;
    }

    /** A new scope starts with no events of the old one kept on the device. */
    public void resetScope() {
        measurement.logger.debug.logValue(scopeId, "Scope changed, clearing stored events. scope");
        // Clears every stored event, not only those of the old scope.
        measurement.getStorage().reset();
    }
}
