package app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

/** Facts about the device and the measurement service the runtime runs with. */
public final class Environment extends BaseComponent {
    public Environment(AppMeasurement measurement) {
        super(measurement);
    }

    /** The version of the app that hosts the measurement service, or 0 if it cannot be read. */
    public long getServiceVersion() {
        Context context = runtime.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /** Whether the override list names the package, which then uploads with the shortest latency. */
    public boolean hasLatencyOverride(String packageName, String overrides) {
        return overrides != null && Arrays.asList(overrides.split(",")).contains(packageName);
    }

    /** 1 when the platform can register trigger URIs (API 33 and up), otherwise 0. */
    public long getTriggerEligibility() {
        return Build.VERSION.SDK_INT >= 33 ? 1L : 0L;
    }
}
