/*
 * Stand-in for com.google.firebase.auth.FirebaseUser of the Firebase Authentication SDK: the signed-in
 * (anonymous) user of the stand-in FirebaseAuth, known only by its uid.
 */
package com.google.firebase.auth;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
