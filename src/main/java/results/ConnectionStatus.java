package results;

import android.app.PendingIntent;

/** The result of a connection attempt: an error code, a resolution and a message. */
public class ConnectionStatus {
    public final int code;
    public final PendingIntent resolution;
    public final String message;

    /**
     * Every field is final, so a status can't change once it is built.
     */
    public ConnectionStatus(int code, PendingIntent resolution, String message) {
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }
}
