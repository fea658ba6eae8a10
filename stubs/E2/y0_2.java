// Stand-in for the UI engine's loader task holder; b is the engine loader.
package E2;

public class y0_2 {
    public Object b;
}
