package com.google.firebase.storage;

/** Plain stand-in for Firebase Storage's root reference. */
public class StorageReference {
}
