package app.analytics;

import android.util.Log;

/**
 * The runtime's log channels. The service and client variants of warning and debug mark lines
 * about the measurement service and about the app's own side.
 */
public final class MeasurementLogger {
    public final Logger error = new Logger(Log.ERROR, "");
    public final Logger warning = new Logger(Log.WARN, "");
    /**
     * These share the tag and priority of the plain warning channel; only the prefix tells them
     * apart.
     */
    public final Logger serviceWarning = new Logger(Log.WARN, "[service] ");
    public final Logger clientWarning = new Logger(Log.WARN, "[client] ");
    public final Logger info = new Logger(Log.INFO, "");
    public final Logger debug = new Logger(Log.DEBUG, "");
    public final Logger serviceDebug = new Logger(Log.DEBUG, "[service] ");
    public final Logger clientDebug = new Logger(Log.DEBUG, "[client] ");
    public final Logger verbose = new Logger(Log.VERBOSE, "");

    /** The app id as it appears in log lines. */
    public static String formatAppId(String appId) {
        // "abc" logs as 'abc'. The quotes keep an empty id visible, and null stays null.
        return appId == null ? null : "'" + appId + "'";
    }
}
