/*
 * Looks up the Google app id, preferring a string resource over manifest meta-data read through
 * Config; null when neither has it.
 */
package app.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

/** Finds the app's Google app id: the string resource google_app_id, else the manifest's meta-data. */
public final class IdentityProvider {
    public static String resolveGoogleAppId(Context context, Config config) {
        Resources resources = context.getResources();
        if (resources == null) {
            throw new IllegalStateException("No resources for " + context.getPackageName());
        }
        int id = resources.getIdentifier("google_app_id", "string", context.getPackageName());
        // getIdentifier gives 0 when no such resource exists, and only then is the manifest
        // consulted.
        if (id != 0) {
            return resources.getString(id);
        }
        Bundle metadata = config.getMetadata();
        return metadata == null ? null : metadata.getString("google_app_id");
    }
}
