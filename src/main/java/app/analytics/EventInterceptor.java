package app.analytics;

import android.os.Bundle;

/** Something the app installs to get its own events instead of the runtime keeping them; set once per runtime. */
public interface EventInterceptor {
    /**
     * Gets each event's origin, name, parameters and time.
     */
    void interceptEvent(String origin, String name, Bundle params, long time);
}
