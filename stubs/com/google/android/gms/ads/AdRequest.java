package com.google.android.gms.ads;

/**
 * Plain stand-in for the mobile ads SDK's ad request.
 */
public class AdRequest {

    public static class Builder {

        /** The stand-in serves every device alike. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
