package inject;

/** Supplies an instance. */
public interface InstanceProvider {
    /**
     * Each call may return a new instance or the same one.
     */
    Object get();
}
