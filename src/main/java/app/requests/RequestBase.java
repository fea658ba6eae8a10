package app.requests;

import android.content.Context;

/** A request sent with the caller's auth and app check tokens. */
public interface RequestBase {
    /**
     * Either token may be null. NetworkRequest then leaves out that header.
     */
    void perform(Context context, String authToken, String appCheckToken);
}
