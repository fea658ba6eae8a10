// Plain stand-in for the camera library's camera implementation: W is its state, K closes it, D reopens it.
package t;

public class B_2 {
    public int W;

    public void K(boolean abortInFlightCaptures) {
        W = 1;
    }

    public void D() {
        W = 4;
    }
}
