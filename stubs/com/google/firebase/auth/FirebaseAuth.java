/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth of the Firebase Authentication SDK, which this
 * build can't use. One instance per process; nobody is signed in at first (getCurrentUser() is
 * null), and signInAnonymously() signs in at once as a new user with a random uid (no network); its
 * Task calls its listeners on the main looper, as any play-services Task does. signOut() (as in the
 * SDK) forgets the user, e.g. for a test that needs a new user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null) {
            currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        }
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        source.setResult(new AuthResult(currentUser));
        return source.getTask();
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
