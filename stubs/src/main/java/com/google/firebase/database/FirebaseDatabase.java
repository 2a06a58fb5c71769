package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database, which can't be had here: one in-memory JSON tree. A listener
 * hears its path's value when added and after each change at, above or below it, posted to the main thread.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();
    /**
     * Keyed by listener, so one listener object holds only one path here.
     */
    final Map<ValueEventListener, String> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    void set(String path, JsonElement value) {
        String[] keys = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof JsonObject)) node.add(keys[i], new JsonObject());
            node = node.getAsJsonObject(keys[i]);
        }
        if (value.isJsonNull()) node.remove(keys[keys.length - 1]);
        else node.add(keys[keys.length - 1], value);
        // Reports every write that touches the path, even when the value is unchanged; Firebase
        // raises value events only on change.
        listeners.forEach((listener, p) -> {
            if (p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/")) report(p, listener);
        });
    }

    void listen(String path, ValueEventListener listener) {
        listeners.put(listener, path);
        report(path, listener);
    }

    private void report(String path, ValueEventListener listener) {
        JsonElement node = root;
        for (String key : path.split("/")) node = node instanceof JsonObject ? ((JsonObject) node).get(key) : null;
        DataSnapshot snapshot = new DataSnapshot(node == null ? null : node.deepCopy());
        new Handler(Looper.getMainLooper()).post(() -> { if (listeners.containsKey(listener)) listener.onDataChange(snapshot); });
    }
}
