package com.google.firebase.database;

import com.google.gson.Gson;

/** Stand-in for Firebase's DatabaseReference: a path into the in-memory tree of {@link FirebaseDatabase}. */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(path + "/" + key);
    }

    public void setValue(Object value) {
        // Writes at once and returns nothing, whereas Firebase's setValue returns a Task.
        FirebaseDatabase.getInstance().set(path, new Gson().toJsonTree(value));
    }

    public void addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listeners.remove(listener, path);
    }
}
