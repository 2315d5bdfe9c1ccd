package com.google.android.gms.d;

/**
 * Stand-in for the Play services task type that the first commit's Firebase piece
 * com.google.firebase.c.a_2 returns; nothing here runs it.
 */
public abstract class g<T> {
}
