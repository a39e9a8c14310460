/*
 * Stand-in for com.google.firebase.database.ValueEventListener of the Firebase Realtime Database
 * SDK: the callback of a read. The stand-in database calls onDataChange on the main looper;
 * onCancelled is for a refused read (the stand-in refuses none).
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
