package com.google.android.gms.ads;

import android.content.Context;

/**
 * Plain stand-in for the mobile ads SDK's entry point: ads are not served here.
 */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
