// Stand-in for the embedding engine's scribe channel, holding its optional plugin.
package h2;

/** The scribe plugin b, or null when none is attached. */
public class i_2 {
    public a3.d_2 b;

    public i_2(a3.d_2 plugin) {
        b = plugin;
    }
}
