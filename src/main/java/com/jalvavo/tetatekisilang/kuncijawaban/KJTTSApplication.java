/*
 * Enables multidex by calling MultiDex.install in attachBaseContext, before onCreate, so classes
 * in secondary dex files can be loaded.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class KJTTSApplication
        extends MultiDexApplication {
    protected void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
    }
}
