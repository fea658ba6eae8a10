// Stand-in for the embedding engine's standard method codec (its shared instance only).
package Q4;

/** Method codec; b is the shared instance. */
public class w_2 {
    public static final w_2 b = new w_2();
}
