// Stand-in for a camera library's observable backed by a future.
package G;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** An observable whose value is read from the future of a. */
public class a0_2 {
    public Source a;

    public a0_2(Future<Object> future) {
        a = new Source(future);
    }

    /** The future holding the value; reading b waits for it. */
    public static class Source {
        public final Future<Object> a;

        public Source(Future<Object> future) {
            a = future;
        }

        public Object getB() throws ExecutionException, InterruptedException {
            return a.get();
        }
    }
}
