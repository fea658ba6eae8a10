/*
 * Sends one GET to url, with optional Firebase auth and App Check headers, and records the outcome
 * on the request itself: the HTTP status in resultCode, or -2 with the exception in error. Callers
 * read these fields after perform returns.
 */
package app.requests;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

/** An HTTP GET; the response code, or the error with code -2, is kept on the request. */
public class NetworkRequest implements RequestBase {
    public final String url;
    public int resultCode;
    public Exception error;

    public NetworkRequest(String url) {
        this.url = url;
    }

    @Override
    public void perform(Context context, String authToken, String appCheckToken) {
        // getActiveNetworkInfo gives null with no active network; that case and a disconnected
        // network become a SocketException, so they take the same -2 path as I/O failures.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        try {
            if (network == null || !network.isConnected()) {
                throw new SocketException("Network subsystem is unavailable");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (authToken != null) {
                connection.setRequestProperty("Authorization", "Firebase " + authToken);
            }
            if (appCheckToken != null) {
                connection.setRequestProperty("X-Firebase-AppCheck", appCheckToken);
            }
            // getResponseCode sends the request and waits for the status; the body is never read.
            resultCode = connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // -2 stays apart from getResponseCode's own values, which are a status or -1 for an
            // invalid response.
            resultCode = -2;
            error = e;
        }
    }
}
