// Stand-in for a camera library's task that hands a captured image or bitmap to the callback.
package F;

/** Delivers b (an image for kind 0, a bitmap for kind 1) to the receiver of a. */
public class t_2 implements Runnable {
    public final f_2 a;
    public final Object b;

    public t_2(f_2 callback, Object capture, int kind) {
        a = callback;
        b = capture;
    }

    @Override
    public void run() {
        a.d.onCaptured(b);
    }
}
