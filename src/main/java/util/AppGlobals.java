package util;

import android.content.Context;
import android.util.Log;

/** The application context set at start, and the error log. */
public final class AppGlobals {
    /**
     * Null until it is set at start, so read it only after that.
     */
    public static Context appContext;

    public static void log(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
