package app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

/** Facts about the device and the measurement service the runtime runs with. */
public final class Environment extends BaseComponent {
    public Environment(AppMeasurement measurement) {
        super(measurement);
    }

    /** The version of the app that hosts the measurement service, or 0 if it cannot be read. */
    public long getServiceVersion() {
        Context context = measurement.context;
        try {
            // Reads the version of the runtime's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    /** Whether the override list names the package, which then uploads with the shortest latency. */
    public boolean hasLatencyOverride(String packageName, String overrides) {
        // Entries match exactly, without trimming; e.g. "a,b" names "b" but "a, b" does not.
        return overrides != null && Arrays.asList(overrides.split(",")).contains(packageName);
    }

    /** The event builder's trigger support. */
    public long getTriggerEligibility() {
        return measurement.eventBuilder.getTriggerSupport();
    }
}
