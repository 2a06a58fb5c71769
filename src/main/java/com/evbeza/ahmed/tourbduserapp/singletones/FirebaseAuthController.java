/*
 * Static shortcut to the current Firebase Auth user; callers should allow for null when nobody is
 * signed in.
 */
package com.evbeza.ahmed.tourbduserapp.singletones;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class FirebaseAuthController {
    public static FirebaseUser getCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }
}
