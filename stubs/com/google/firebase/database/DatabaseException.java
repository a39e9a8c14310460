/*
 * Stand-in for com.google.firebase.database.DatabaseException of the Firebase Realtime Database SDK:
 * the unchecked error of a failed read, write or value conversion.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
