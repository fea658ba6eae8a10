package support;

/** A two-slot holder: an open zip and its entry, or an activity tracker and its pending timeout task. */
public final class PauseHandle {
    public final int kind;
    public final boolean flag;
    public Object first;
    /**
     * first and second start null and are filled in after construction.
     */
    public Object second;

    public PauseHandle(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
