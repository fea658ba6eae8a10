// Stand-in for a database library's SQL statement with its arguments.
package D1;

/** SQL b and its arguments c. */
public class b_2 {
    public final String b;
    public final Object[] c;

    public b_2(int kind, String sql, Object[] args, boolean readOnly) {
        b = sql;
        c = args;
    }
}
