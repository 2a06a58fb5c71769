package com.google.firebase.storage;

/** Plain stand-in for Firebase Storage, which can't be had here; nothing in the app uploads. */
public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        // An empty reference with no methods, unlike Firebase's root reference to the default
        // bucket.
        return new StorageReference();
    }
}
