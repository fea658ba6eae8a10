package app.util;

import android.content.Context;

/** The package manager's answers about the app of a context. */
public final class PackageWrapper {
    public final Context context;

    private PackageWrapper(Context context) {
        this.context = context;
    }

    /**
     * Makes a new wrapper on each call. Nothing is cached.
     */
    public static PackageWrapper of(Context context) {
        return new PackageWrapper(context);
    }

    /**
     * Answers for the context's own package, through AppUtils.
     */
    public boolean isCallerInstantApp() {
        return AppUtils.isInstantApp(context);
    }
}
