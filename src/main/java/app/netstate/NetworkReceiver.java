/*
 * Ignores the broadcast's extras and queries the active network again, so online is true only when
 * one exists and reports it is connected.
 */
package app.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import app.network.ConnectivityMonitor;

/** Tells the monitor of connectivity broadcasts. */
public class NetworkReceiver extends BroadcastReceiver {
    public final ConnectivityMonitor monitor;

    public NetworkReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo network = monitor.connectivityManager.getActiveNetworkInfo();
        monitor.online = network != null && network.isConnected();
    }
}
