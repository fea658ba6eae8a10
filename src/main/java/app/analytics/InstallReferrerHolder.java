package app.analytics;

/** A request for the install referrer of a package, made from a component of the runtime. */
public final class InstallReferrerHolder {
    public final BaseComponent connection;
    public final String packageName;

    /**
     * Both values are kept as given; nothing is checked.
     */
    public InstallReferrerHolder(BaseComponent connection, String packageName) {
        this.connection = connection;
        this.packageName = packageName;
    }
}
