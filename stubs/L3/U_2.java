// Stand-in for a local database's key of a remote document row.
package L3;

/** Path a, read time in seconds b and nanoseconds c. */
public class U_2 {
    public final String a;
    public final long b;
    public final int c;

    public U_2(String path, long seconds, int nanos) {
        a = path;
        b = seconds;
        c = nanos;
    }
}
