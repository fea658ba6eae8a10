// Stand-in for a camera library's deferrable surface: use count, close and termination future.
package G;

import android.util.Log;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/** A surface that terminates (future e) once it is closed and no longer in use. */
public class e0_2 {
    public static final AtomicInteger n = new AtomicInteger();
    public static final AtomicInteger m = new AtomicInteger();
    public final Object a = new Object();
    public int b;
    public boolean c;
    public Future<Object> e = new CompletableFuture<>();

    public e0_2() {
        e(n.incrementAndGet(), m.incrementAndGet(), "Surface created");
    }

    /** Closes the surface; it terminates at once when nothing uses it. */
    public void f() {
        synchronized (a) {
            if (!c) {
                c = true;
                if (b == 0) {
                    ((CompletableFuture<Object>) e).complete(null);
                }
            }
        }
    }

    public void e(int used, int total, String message) {
        Log.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + ")");
    }
}
