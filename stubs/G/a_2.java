// Plain stand-in for the camera video library's setup retry (kind 15): runs the video setup again.
package G;

public class a_2 implements Runnable {
    private final X.B_2 a;
    private final Object b;
    private final Object c;

    public a_2(X.B_2 a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        a.c(b, c);
    }
}
