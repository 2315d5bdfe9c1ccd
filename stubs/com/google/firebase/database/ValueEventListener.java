package com.google.firebase.database;

/**
 * Part of the Firebase database replacement: receives one read.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
