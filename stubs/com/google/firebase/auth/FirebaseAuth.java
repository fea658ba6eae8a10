// Stand-in for the auth entry point of firebase-auth; a plain stand-in for the sign-in service.
package com.google.firebase.auth;

public class FirebaseAuth {
}
