package app.messaging;

import android.os.Bundle;

import app.errors.TimeoutFailure;

import java.util.concurrent.CompletableFuture;

/** A request to a messenger service; result completes with the answer or the failure. */
public class IpcRequest {
    public final int requestId;
    public final Bundle data;
    public final CompletableFuture result = new CompletableFuture();

    public IpcRequest(int requestId, Bundle data) {
        this.requestId = requestId;
        this.data = data;
    }

    public void fail(TimeoutFailure failure) {
        // Only the first completion counts; a request already answered or failed keeps its result.
        result.completeExceptionally(failure);
    }
}
