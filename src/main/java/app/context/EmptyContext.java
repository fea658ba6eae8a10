package app.context;

/** The context of a task that carries none. */
public final class EmptyContext {
    /**
     * It carries no state, so one shared instance serves every task.
     */
    public static final EmptyContext INSTANCE = new EmptyContext();
}
