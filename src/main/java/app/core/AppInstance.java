package app.core;

import android.content.Context;

/** A configured app: its context, unusable once deleted. */
public class AppInstance {
    public final Context context;
    public boolean deleted;

    public AppInstance(Context context) {
        this.context = context;
    }

    public void checkNotDeleted() {
        // Once deleted is set, every check throws.
        if (deleted) {
            throw new IllegalStateException("App was deleted");
        }
    }
}
