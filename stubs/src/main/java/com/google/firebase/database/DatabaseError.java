package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError; the in-memory tree never cancels a listener. */
public class DatabaseError {
    public Exception toException() {
        // A plain RuntimeException here, where Firebase returns a DatabaseException.
        return new RuntimeException(toString());
    }
}
