package com.google.firebase.a;

/**
 * Stand-in for the Firebase type that com.google.firebase.c.a_2 types its result over; nothing
 * here runs it.
 */
public class a {
}
