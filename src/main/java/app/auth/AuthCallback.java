package app.auth;

import com.google.firebase.auth.FirebaseAuth;

/** Told when the signed-in user changes. */
public interface AuthCallback {
    /**
     * Called on every change of the signed-in user, with the auth instance.
     */
    void onAuthStateChanged(FirebaseAuth auth);
}
