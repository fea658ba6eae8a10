package app.browser;

import android.content.Intent;
import android.os.Bundle;

/** An intent ready to start, with the activity options bundle to start it with (null for none). */
public final class IntentLaunch {
    /**
     * Stored as given; this class never reads it.
     */
    public final int kind;
    public final Intent intent;
    public final Bundle options;

    public IntentLaunch(int kind, Intent intent, Bundle options) {
        this.kind = kind;
        this.intent = intent;
        this.options = options;
    }
}
