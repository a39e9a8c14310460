/*
 * Stand-in for com.google.firebase.database.Query of the Firebase Realtime Database SDK. Here a
 * query is just a location in the in-memory JSON tree of the stand-in FirebaseDatabase; its only
 * member is the single-value read, which, like the real SDK, calls the listener back on the main
 * looper with a snapshot of the data at that moment (a snapshot that does not exist when nothing is
 * stored there).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String key = path.isEmpty() ? null : path.get(path.size() - 1);
                // The listener's onCancelled is never called here, unlike the SDK, which calls it
                // when the read is refused.
                listener.onDataChange(new DataSnapshot(key, database.read(path)));
            }
        });
    }
}
