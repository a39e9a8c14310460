/*
 * Stand-in for com.google.firebase.database.DatabaseReference of the Firebase Realtime Database SDK:
 * a path in the stand-in FirebaseDatabase's JSON tree. child() goes deeper, getKey() is the last path
 * segment (null at the root), and setValue() writes maps, lists, numbers, strings and booleans (null
 * removes the node), saves the database file and completes its Task at once (listeners added to the
 * Task run on the main looper, as with any play-services Task).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    /**
     * Any segment text is accepted here, unlike the SDK, which throws for paths containing ".",
     * "#", "$", "[" or "]".
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.splitPath(path, pathString));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * The Task is already complete when this returns, unlike the SDK, whose Task completes later;
     * conversion or save errors fail the Task instead of throwing.
     */
    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        try {
            database.write(path, value);
            source.setResult(null);
        } catch (IOException | RuntimeException e) {
            source.setException(new DatabaseException("Write failed: " + e.getMessage()));
        }
        return source.getTask();
    }
}
