// Stand-in for a camera library's capture listener and its request.
package F;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/** Capture listener of request h. */
public class o_2 {
    public Request h;

    public o_2(Request request) {
        h = request;
    }

    /**
     * A capture request: callback a, capture c, aborted flag g, started flag h; a() completes its
     * future f.
     */
    public static class Request {
        public f_2 a;
        public Capture c;
        public boolean g;
        public boolean h;
        public final CompletableFuture<Object> f = new CompletableFuture<>();

        public Request(f_2 callback, Capture capture) {
            a = callback;
            c = capture;
        }

        /** Marks the request complete. */
        public void a() {
            f.complete(null);
        }
    }

    /** A capture in progress; b completes when the image is captured. */
    public static class Capture {
        public Future<Object> b;

        public Capture(Future<Object> future) {
            b = future;
        }
    }
}
