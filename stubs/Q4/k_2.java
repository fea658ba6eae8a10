// Stand-in for the embedding engine's JSON message codec (its shared instance only).
package Q4;

/** Message codec; a is the shared instance. */
public class k_2 {
    public static final k_2 a = new k_2();
}
