// Stand-in for the per-API client holder of play-services-base; the client is a plain stand-in for the sign-in service.
package com.google.android.gms.common.api.internal;

public class E_2 {
    public final Client b = new Client();

    public void c() {
        b.connect();
    }

    public static class Client {
        public boolean connected;
        public String reason;

        public void connect() {
            connected = true;
        }

        public void disconnect(String reason) {
            connected = false;
            this.reason = reason;
        }
    }
}
