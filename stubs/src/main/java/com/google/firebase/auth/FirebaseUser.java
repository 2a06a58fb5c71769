package com.google.firebase.auth;

/** Plain stand-in for the signed-in user, read from the system properties auth.uid, auth.name and auth.email. */
public class FirebaseUser {
    public String getUid() {
        return System.getProperty("auth.uid", "local-user");
    }

    public String getDisplayName() {
        return System.getProperty("auth.name", "Local User");
    }

    public String getEmail() {
        return System.getProperty("auth.email", "user@localhost");
    }
}
