package app.result;

/** The result with nothing in it. */
public final class Empty {
    /**
     * The constructor is private, so this is the only instance and identity comparison works.
     */
    public static final Empty INSTANCE = new Empty();

    private Empty() {
    }
}
