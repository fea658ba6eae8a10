package app.connection;

/** Why a connection to the measurement service failed: 7777 asks for a delayed reconnect. */
public final class ConnectionStatus {
    public final int code;

    /**
     * No check is made on the value, so any code is stored as given.
     */
    public ConnectionStatus(int code) {
        this.code = code;
    }
}
