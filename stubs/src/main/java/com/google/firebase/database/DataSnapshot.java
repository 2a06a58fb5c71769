package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** Stand-in for Firebase's DataSnapshot: a copy of the in-memory tree at one path, null where nothing is. */
public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        // Maps through Gson by fields, while Firebase maps through public getters, setters and a
        // no-argument constructor.
        return new Gson().fromJson(value, type);
    }

    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JsonObject ? ((JsonObject) value).get(key) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JsonObject) for (String key : new TreeSet<>(((JsonObject) value).keySet())) children.add(child(key));
        return children;
    }
}
