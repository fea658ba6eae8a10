package app.analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzcu;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Checks and builds what the runtime logs: event names and parameters, permissions, callbacks. */
public final class EventBuilder extends RuntimeComponent {
    public final AtomicLong randomSeed = new AtomicLong();

    public EventBuilder(AppMeasurement measurement) {
        super(measurement);
    }

    @Override
    public boolean onInitialize() {
        // Returning true leaves this component unmarked at register(); the runtime initialises it
        // later.
        return true;
    }

    /**
     * A copy of the parameters with the keys of allowedKeys (all when null); names starting with
     * "_" are kept only for internal events.
     */
    public Bundle buildParams(String name, Bundle params, List<String> allowedKeys, boolean internal) {
        // Works on a copy so the caller's bundle is never changed; null gives an empty bundle.
        Bundle result = params == null ? new Bundle() : new Bundle(params);
        // Walks a copy of the key set because keys are removed from the bundle inside the loop.
        for (String key : new java.util.ArrayList<>(result.keySet())) {
            // An allowed key starting with "_" is still dropped for a non-internal event.
            if ((allowedKeys != null && !allowedKeys.contains(key)) || (!internal && key.startsWith("_"))) {
                result.remove(key);
            }
        }
        return result;
    }

    /** A name starts with a letter and has at most 40 letters, digits and underscores. */
    public boolean isValidEventName(String type, String name) {
        // e.g. "level_up" passes; null, "1st_open" and a 41-character name fail and are logged.
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            measurement.logger.error.logValue(name, "Invalid " + type + " name");
            return false;
        }
        return true;
    }

    public boolean isDebugPackage(String packageName, String debugPackage) {
        // An empty or null debug package matches no package.
        return !TextUtils.isEmpty(debugPackage) && debugPackage.equals(packageName);
    }

    /** 1 when the platform can register trigger URIs (API 33 and up), otherwise 0. */
    public long getTriggerSupport() {
        return Build.VERSION.SDK_INT >= 33 ? 1L : 0L;
    }

    public boolean hasPermission(String permission) {
        return measurement.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReceiverEnabled(Context context) {
        try {
            // A receiver that is not declared counts as disabled.
            return context.getPackageManager().getReceiverInfo(
                    new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementReceiver"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceEnabled(Context context) {
        try {
            return context.getPackageManager().getServiceInfo(
                    new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the value under "r" to the callback. */
    public void sendLong(zzcu callback, Long value) {
        Bundle result = new Bundle();
        // putLong unboxes the value, so it must not be null.
        result.putLong("r", value);
        try {
            callback.zzb(result);
        } catch (RemoteException e) {
            measurement.logger.error.logValue(e, "Error returning long value to wrapper");
        }
    }
}
