package com.google.android.gms.ads;

/**
 * Plain stand-in for the mobile ads SDK's ad request.
 */
public class AdRequest {

    public static class Builder {

        /** Names a test device; the stand-in serves every device alike. */
        public Builder b(String testDevice) {
            return this;
        }

        public AdRequest a() {
            return new AdRequest();
        }
    }
}
