// Stand-in for a concurrent-futures completer: completes or fails its future once.
package j0;

import java.util.concurrent.CompletableFuture;

/** Completer of future a. */
public class i_2 {
    public final CompletableFuture<Object> a = new CompletableFuture<>();

    public boolean b(Object value) {
        return a.complete(value);
    }

    public boolean d(Throwable error) {
        return a.completeExceptionally(error);
    }
}
