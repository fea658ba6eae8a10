package auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.analytics.AndroidHelper;

import java.util.List;

/** Answers the TOTP secret channel: kind 0 makes the QR code URL, kind 1 opens a URL in an authenticator app. */
public final class TotpHandler {
    public final int kind;
    public final AndroidHelper api;

    public TotpHandler(int kind, AndroidHelper api) {
        this.kind = kind;
        this.api = api;
    }

    /** kind 0 takes [secret, account name, issuer] and returns the otpauth URL; kind 1 takes [secret, URL]. */
    public Object handle(Context context, List args) {
        if (kind == 0) {
            // The issuer is encoded once and used both as the label prefix and as a parameter.
            // Example: "My App" becomes "My%20App".
            String issuer = Uri.encode((String) args.get(2));
            // Needs at least three args. The secret is inserted as given.
            return "otpauth://totp/" + issuer + ":" + Uri.encode((String) args.get(1)) + "?secret=" + args.get(0)
                    + "&issuer=" + issuer + "&algorithm=SHA1&digits=6&period=30";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) args.get(1)));
        // NEW_TASK is needed to start an activity from a non-activity context. With no app to
        // handle the URL, ActivityNotFoundException propagates.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
