package work;

/** Drains a job service's work off the main thread and reports completion on the handler. */
public class WorkProcessor {
    /**
     * Both are typed Object, so users must cast them to the real types.
     */
    public final Object service;
    public final Object handler;

    public WorkProcessor(Object service, Object handler) {
        this.service = service;
        this.handler = handler;
    }
}
