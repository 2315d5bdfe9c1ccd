package com.google.android.gms.ads;

/**
 * Plain stand-in for the mobile ads SDK's listener.
 */
public abstract class AdListener {

    /** Loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** Opened. */
    public void b() {
    }

    /** Closed. */
    public void c() {
    }

    /** Left the app. */
    public void d() {
    }
}
