package modules;

import android.content.Context;

/** Tells a module's installed and bundled versions. */
public interface VersionSource {
    /**
     * In AndroidHelper, a module that isn't installed gives 0.
     */
    int getRemoteVersion(Context context, String moduleId, boolean requireEnabled);

    int getLocalVersion(Context context, String moduleId);
}
