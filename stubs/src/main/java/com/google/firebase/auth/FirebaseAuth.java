package com.google.firebase.auth;

/** Plain stand-in for Firebase Auth, a sign-in service that can't be had here: always signed in as one local user. */
public class FirebaseAuth {
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    /**
     * Always returns a user, unlike Firebase Auth, which returns null when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return new FirebaseUser();
    }
}
