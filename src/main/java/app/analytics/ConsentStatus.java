package app.analytics;

/** The state of one consent, with the character it is stored as. */
public enum ConsentStatus {
    /**
     * These characters are stored; changing one makes stored settings decode differently.
     */
    UNINITIALIZED('-'),
    DENIED('0'),
    GRANTED('1');

    public final char code;

    ConsentStatus(char code) {
        this.code = code;
    }

    /** The status stored as this character; UNINITIALIZED for any other. */
    public static ConsentStatus of(char code) {
        for (ConsentStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNINITIALIZED;
    }
}
