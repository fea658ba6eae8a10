package modules;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Versions of a loadable module: the one the app bundles and the one an installed package provides. */
public final class ModuleLoader {
    /** The version of the installed package named moduleId, 0 if absent, or disabled when requireEnabled. */
    public static int queryRemoteVersion(Context context, String moduleId, boolean requireEnabled) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(moduleId, 0);
            // getLongVersionCode holds versionCodeMajor in its high 32 bits. The int cast keeps
            // only the low 32 bits.
            return requireEnabled && !info.applicationInfo.enabled ? 0 : (int) info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package reports 0, the same as a disabled one.
            return 0;
        }
    }

    /** The version the app declares for moduleId in its manifest meta-data, 0 if none. */
    public static int queryLocalVersion(Context context, String moduleId) {
        Bundle metaData = context.getApplicationInfo().metaData;
        // Bundle.getInt gives 0 for a missing key or a value that is not an int.
        return metaData == null ? 0 : metaData.getInt(moduleId);
    }
}
