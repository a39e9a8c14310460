/*
 * Stand-in for com.google.firebase.database.DatabaseError of the Firebase Realtime Database SDK: why a
 * read was cancelled, with its message and toException(). The stand-in database never cancels a read;
 * fromException (as in the SDK) makes one, e.g. for a test.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public static DatabaseError fromException(Throwable e) {
        return new DatabaseError(e.getMessage());
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
