// Stand-in for a camera state holder of a camera library: keeps the last state it was given.
package A;

/** Holds the camera's current state. */
public class C0_2 {
    public S0_2 b;

    public void a(S0_2 state) {
        b = state;
    }
}
