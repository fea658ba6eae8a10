package app.analytics;

import android.util.Log;

/** One log channel: writes each line to the system log under the tag "FA" at its priority. */
public final class Logger {
    public static final String TAG = "FA";
    public final int priority;
    public final String prefix;

    public Logger(int priority, String prefix) {
        this.priority = priority;
        this.prefix = prefix;
    }

    public void log(String msg) {
        // The priority goes straight to Log.println, so each line keeps this channel's level, with
        // the prefix first.
        Log.println(priority, TAG, prefix + msg);
    }

    public void logValue(Object value, String msg) {
        // logValue(250, "Scheduled upload, delay ms") writes "Scheduled upload, delay ms: 250".
        log(msg + ": " + value);
    }

    public void logValues(String msg, Object first, Object second) {
        log(msg + ": " + first + ", " + second);
    }

    public void logValues(String msg, Object first, Object second, Object third) {
        log(msg + ": " + first + ", " + second + ", " + third);
    }
}
