package plugin;

import android.content.Context;

import messaging.MessageBridge;

import java.util.HashMap;

/** The plugin's messenger: delivers a message sent on a channel name to the channel registered for it. */
public final class Messenger {
    public final Context context;
    public final HashMap<String, MessageBridge> channels = new HashMap<>();

    public Messenger(Context context) {
        this.context = context;
    }

    /** Returns the channel's reply, or null when no handler is registered for it. */
    public Object send(String channel, Object message) {
        // A missing channel and a handler that replies null both give null, so callers can't tell
        // them apart.
        MessageBridge bridge = channels.get(channel);
        return bridge == null ? null : bridge.handle(message);
    }
}
