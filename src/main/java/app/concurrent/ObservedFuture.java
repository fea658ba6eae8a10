package app.concurrent;

import java.util.concurrent.CompletableFuture;

/** A future whose completion can be observed. */
public class ObservedFuture extends CompletableFuture {
}
