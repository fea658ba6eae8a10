package app.verify;

import app.core.VerificationFailure;

/** Told when a verification fails. */
public interface VerificationCallback {
    /**
     * failure describes why the verification did not pass.
     */
    void onVerificationFailed(VerificationFailure failure);
}
