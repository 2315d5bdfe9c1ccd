/*
 * Wraps one private SharedPreferences file that holds a first-run flag and the registered email.
 */
package com.jalvavo.tetatekisilang.kuncijawaban.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String PREFS_NAME = "kjtts_preferences";
    private static final String KEY_FIRST_RUN = "first_run";
    private static final String KEY_EMAIL = "email";

    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until setFirstRun(false) has
        // been stored.
        return preferences.getBoolean(KEY_FIRST_RUN, true);
    }

    public void setFirstRun(boolean firstRun) {
        // apply() writes to disk in the background, but the new value can be read at once.
        preferences.edit().putBoolean(KEY_FIRST_RUN, firstRun).apply();
    }

    public String getEmail() {
        // Null means no email has been stored yet.
        return preferences.getString(KEY_EMAIL, null);
    }

    public void setEmail(String email) {
        preferences.edit().putString(KEY_EMAIL, email).apply();
    }
}
