// Stand-in for a futures library's chained future.
package K;

/** A future chain whose completer b may be attached once. */
public class d_2 {
    public j0.i_2 b;
}
