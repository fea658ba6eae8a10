package app.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/** Registers receivers the way each platform version asks for. */
public final class ReceiverCompat {
    /** From API 33 a receiver must say whether other apps may send to it; this one is not exported. */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Older versions take no export flag, so the platform's default export behaviour
            // applies.
            context.registerReceiver(receiver, filter);
        }
    }
}
