/*
 * Shows the splash layout for two seconds, then starts PreLoadActivity and finishes itself, so
 * Back does not return to the splash.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * Kept as a field so onDestroy can cancel the delayed start.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final Context context = this;

        // The delay is 2000 ms on a Handler tied to the main thread's looper, so the intent is
        // started on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(context, PreLoadActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash, e.g. with Back, drops the pending start of the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
