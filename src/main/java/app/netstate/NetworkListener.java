/*
 * Sets the monitor's online flag true when a default network becomes available and false when it
 * is lost, keeping no state of its own.
 */
package app.netstate;

import android.net.ConnectivityManager;
import android.net.Network;

import app.network.ConnectivityMonitor;

/** Tells the monitor when the default network comes and goes. */
public class NetworkListener extends ConnectivityManager.NetworkCallback {
    public final ConnectivityMonitor monitor;

    public NetworkListener(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.online = true;
    }

    @Override
    public void onLost(Network network) {
        monitor.online = false;
    }
}
