// Stand-in for the completion listener of a tasks library.
package com.google.android.gms.tasks;

/** Called once the task is complete. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
