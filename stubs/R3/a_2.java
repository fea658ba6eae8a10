// Stand-in for the document store's stream timer action (kind 1): the health check passed, so an open stream is healthy.
package R3;

public class a_2 implements Runnable {
    private final c_2 a;

    public a_2(c_2 a, int kind) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a = null;
        if (a.h == B_2.Open) {
            a.h = B_2.Healthy;
        }
    }
}
