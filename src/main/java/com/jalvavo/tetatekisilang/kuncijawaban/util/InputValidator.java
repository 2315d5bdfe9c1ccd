/*
 * Static form helpers: one hides the soft keyboard, and two check text against Android's built-in
 * email and phone patterns.
 */
package com.jalvavo.tetatekisilang.kuncijawaban.util;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputValidator {

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmail(String text) {
        // matches() requires the whole text to fit the pattern, so text with a valid address
        // inside other words is rejected.
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidPhone(String text) {
        return Patterns.PHONE.matcher(text).matches();
    }
}
