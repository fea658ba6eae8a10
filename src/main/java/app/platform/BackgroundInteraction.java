package app.platform;

import android.app.ActivityOptions;

/** Activity options for API 36 and up, set by name because the compile SDK is older. */
public final class BackgroundInteraction {
    /** Whether touches outside the started activity reach the activity behind it. */
    public static void setBackgroundInteraction(ActivityOptions options, boolean allowed) {
        try {
            // Looked up by name, so on platforms without the method the NoSuchMethodException is
            // caught and the call does nothing.
            ActivityOptions.class.getMethod("setAllowPassThroughOnTouchOutside", boolean.class).invoke(options, allowed);
        } catch (ReflectiveOperationException ignored) {
        }
    }
}
