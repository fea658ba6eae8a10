// Stand-in for a camera-library holder of a capture-session callback (field b).
package A;

public class y0_2 {
    public Object b;
}
