/*
 * Picks at construction between a default network callback, from API 24, and a CONNECTIVITY_ACTION
 * receiver before it; either one writes online. online starts false until the first callback or
 * broadcast arrives. unregister is a DispatchRunnable carrying the registered listener or receiver
 * together with this monitor, kind 25 or 26 by the path taken.
 */
package app.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import app.netstate.NetworkListener;
import app.netstate.NetworkReceiver;
import app.tasks2.DispatchRunnable;

/** Follows whether the device is online, by a network callback or, before API 24, a broadcast receiver. */
public class ConnectivityMonitor {
    public final Context context;
    public final ConnectivityManager connectivityManager;
    public final Runnable unregister;
    public boolean online;

    public ConnectivityMonitor(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback exists only from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkListener listener = new NetworkListener(this);
            connectivityManager.registerDefaultNetworkCallback(listener);
            unregister = new DispatchRunnable(25, listener, this);
        } else {
            NetworkReceiver receiver = new NetworkReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            unregister = new DispatchRunnable(26, receiver, this);
        }
    }
}
