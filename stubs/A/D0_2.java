// Stand-in for a camera-library action object whose r() performs its action.
package A;

public class D0_2 {
    public int runs;

    public void r() {
        runs++;
    }
}
