// Stand-in for a fragment library's host activity, with its fragment manager.
package T0;

/** The host's fragment manager s. */
public class y_2 {
    public final N_2 s = new N_2();
}
