package com.google.firebase.auth;

/** Plain stand-in for the signed-in user: always the one local user. */
public class FirebaseUser {
    /**
     * Fixed value; a real FirebaseUser reports the signed-in account's own uid.
     */
    public String getUid() {
        return "local-user";
    }

    public String getDisplayName() {
        return "Local User";
    }

    public String getEmail() {
        return "user@localhost";
    }
}
