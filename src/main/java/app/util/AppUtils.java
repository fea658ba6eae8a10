package app.util;

import android.content.Context;

import java.util.function.Supplier;

/** Facts about the running app. */
public final class AppUtils {
    public static boolean isInstantApp(Context context) {
        // PackageManager.isInstantApp needs API 26 or newer.
        return context.getPackageManager().isInstantApp();
    }

    /** The token a source gives now, or null without a source. */
    public static String stringOf(Supplier token) {
        // The supplier runs on every call. A result that is not a String raises
        // ClassCastException.
        return token == null ? null : (String) token.get();
    }
}
