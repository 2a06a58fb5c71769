/*
 * Application subclass that, when the process starts, fills static fields with shared preferences
 * and Firebase database and storage handles, so any code can reach them through the class. The
 * fields stay null until onCreate runs.
 */
package com.evbeza.ahmed.tourbduserapp.singletones;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class App extends Application {
    /**
     * Written only in onCreate, so reading it before then gives null.
     */
    public static SharedPreferences preferences;
    public static FirebaseDatabase database;
    public static DatabaseReference myLocationRef, myUserRef, myPendingRef;
    public static FirebaseStorage storage;
    public static StorageReference storageRef;

    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences file is named after the package plus "_preferences" and is private to
        // this app.
        preferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        database = FirebaseDatabase.getInstance();
        // Three fixed top-level database paths hold locations, users and pending entries.
        myLocationRef = database.getReference("locations6201");
        myUserRef = database.getReference("users6201");
        myPendingRef = database.getReference("pending6201");
        storage = FirebaseStorage.getInstance();
        // Reference to the root of the default storage bucket.
        storageRef = storage.getReference();
    }
}
