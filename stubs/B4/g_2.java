// Stand-in for a media library's registry entry.
package B4;

/** An entry with state f; e re-evaluates it. */
public class g_2 {
    public Runnable e;
    public f_2 f;
}
