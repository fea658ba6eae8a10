/*
 * Declares the runtime's named settings as Flag constants; each Flag constructor adds itself to
 * ALL, so values are read through Config.isFlagEnabled or Config.getLong.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

/** The runtime's flags with their defaults; times are in milliseconds unless named otherwise. */
public final class Flags {
    /**
     * Must stay first: the constants below add themselves to it during class initialisation, when
     * a later-declared ALL would still be null.
     */
    public static final List<Flag> ALL = new ArrayList<>();
    public static final Flag RESET_TIMER_ON_RESUME = new Flag("reset_timer_on_resume", true);
    public static final Flag RETRY_TRIGGER_URI = new Flag("retry_trigger_uri", true);
    public static final Flag sgtmUpload = new Flag("sgtm_upload", false);
    public static final Flag sgtmUploadLatency = new Flag("sgtm_upload_latency", 60000L);
    public static final Flag triggerUriMaxAge = new Flag("trigger_uri_max_age", 1209600000L);
    public static final Flag uploadDelay = new Flag("upload_delay", 500L);
    public static final Flag healthMonitorWindow = new Flag("health_monitor_window", 86400000L);
    public static final Flag triggerUris = new Flag("trigger_uris", false);
    /**
     * An Integer, not a Long like the other times; Config.getLong still reads it, as Number.
     */
    public static final Flag bootDelaySeconds = new Flag("boot_delay_seconds", 60);
    public static final Flag reconnectDelay = new Flag("reconnect_delay", 5000L);
    public static final Flag clientUpload = new Flag("client_upload", true);
    public static final Flag pendingValueMaxAge = new Flag("pending_value_max_age", 86400000L);
    public static final Flag sessionTimeout = new Flag("session_timeout", 1800000L);
}
