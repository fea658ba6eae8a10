// Stand-in for a camera library's image-capture callback: its executor and the receiver it reports to.
package F;

import java.util.concurrent.Executor;

/** Capture callback: runs on executor c and reports to receiver d. */
public class f_2 {
    public Executor c;
    public Receiver d;

    public f_2(Executor executor, Receiver receiver) {
        c = executor;
        d = receiver;
    }

    /** Receiver of a capture: the output file b, the reply c, and what it was given. */
    public static class Receiver {
        public Object b;
        public Object c;
        public Object a;

        public Receiver(java.io.File file, V4.K_2 reply) {
            b = file;
            c = reply;
        }

        /** Takes the captured image or bitmap. */
        public void onCaptured(Object capture) {
            a = capture;
        }

        /** Reports the capture error on the reply. */
        public void W(A.o0_2 error) {
            V4.n0_2.a(error, (V4.K_2) c);
        }
    }
}
