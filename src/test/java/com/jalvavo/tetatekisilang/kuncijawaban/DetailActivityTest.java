/*
 * Checks the answer screen under Robolectric, building it each time from an intent that carries a
 * Parcelable Clue under its class name. One test checks the answer, direction and level labels,
 * the running ad animation and the share intent. The other checks that Up and Back finish the
 * screen, including when the interstitial ad load fails.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.jalvavo.tetatekisilang.kuncijawaban.model.Clue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * The type "M" is expected to render as "Menurun" and the level "5" as "TTS No. 5", as
     * asserted below.
     */
    private final Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
            .putExtra(Clue.class.getName(), new Clue("Bunga nasional Indonesia", "MELATI", "M", "5"));

    @Test
    public void showsTheAnswerAndSharesTheQuestion() {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();

        assertEquals("MELATI", text(activity, R.id.txt_answer));
        assertEquals("Menurun", text(activity, R.id.txt_type));
        assertEquals("TTS No. 5", text(activity, R.id.txt_level));
        // The ad image's background must be an AnimationDrawable that setup has already started.
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.img_ads).getBackground()).isRunning());

        // The share button starts an ACTION_SEND intent directly, not wrapped in a chooser, and
        // its plain text must include the question.
        activity.findViewById(R.id.ly_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Bunga nasional Indonesia"));
    }

    @Test
    public void upAndBackFinishTheScreen() {
        DetailActivity up = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The home item must be reported as handled and must finish the screen.
        assertTrue(up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(up.isFinishing());

        DetailActivity back = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());

        // With no ad to be had, Up finishes once the load fails.
        InterstitialAd.fill = false;
        try {
            DetailActivity noAd = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            noAd.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            // A failed load is delivered one second after the request, so the looper is advanced a
            // full second before checking that Up finished.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(noAd.isFinishing());
        } finally {
            InterstitialAd.fill = true;
        }
    }

    /**
     * Reads a TextView's text by id; SearchActivityTest also uses it.
     */
    static String text(DetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
