// Stand-in for a futures library's list future.
package K;

/** A list future whose completer f may be attached once. */
public class o_2 {
    public j0.i_2 f;
}
