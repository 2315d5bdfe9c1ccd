package com.google.firebase;

/**
 * Stand-in for the Firebase base class of the first commit's com.google.firebase.c.a.a, which
 * passes null to its one constructor; nothing here runs it.
 */
public class c_2 {
    public c_2(Object value) {
    }
}
