// Stand-in for a sign-in flow of play-services-base: its listener keeps the last connection result.
package com.google.android.gms.common.api.internal;

import results.ConnectionStatus;

public class S_2 {
    public final Listener i = new Listener();

    public static class Listener {
        public ConnectionStatus result;

        public void i(ConnectionStatus status) {
            result = status;
        }
    }
}
