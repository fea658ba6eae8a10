package app.compat;

import android.app.ActivityOptions;

/** Activity options for API 34 and up. */
public final class ActivityOptionsHelper {
    /** Lets the started activity see which app launched it. */
    public static void configure(ActivityOptions options) {
        // setShareIdentityEnabled exists only from API 34, so callers must check the version
        // first.
        options.setShareIdentityEnabled(true);
    }
}
