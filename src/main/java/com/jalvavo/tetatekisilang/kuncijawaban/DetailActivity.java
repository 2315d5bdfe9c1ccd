/*
 * Shows one crossword clue (question, answer, direction and level) with a share action, a banner
 * ad and an interstitial ad. The clue arrives as a Parcelable extra keyed by the Clue class name,
 * which start() writes and onCreate reads. Two flags shared with the interstitial listener drive
 * the ad flow. showAdWhenLoaded makes the next finished load show the ad, and exitAfterAd makes a
 * close or a failed load finish the activity. Tapping the animated ad image, the up button and the
 * back key all go through showInterstitialAd.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class DetailActivity
        extends AppCompatActivity {
    private com.jalvavo.tetatekisilang.kuncijawaban.model.Clue question;
    private ImageView adsImageView;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private AnimationDrawable adsAnimation;
    private boolean exitAfterAd = false;
    private boolean showAdWhenLoaded = false;

    public DetailActivity() {
    }

    /**
     * Puts the clue under the same key that onCreate uses with getParcelableExtra, so the two must
     * stay in step.
     */
    public static void start(Context paramContext, com.jalvavo.tetatekisilang.kuncijawaban.model.Clue paramClue) {
        Intent localIntent = new Intent(paramContext, DetailActivity.class);
        localIntent.putExtra(com.jalvavo.tetatekisilang.kuncijawaban.model.Clue.class.getName(), paramClue);
        paramContext.startActivity(localIntent);
    }

    /**
     * The first load starts here. The listener then only shows an ad if a show was requested, and
     * clears that request so one request gives at most one show.
     */
    private void initInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial_id_search));
        requestAd();
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (DetailActivity.this.showAdWhenLoaded) {
                    DetailActivity.this.interstitialAd.show();
                    DetailActivity.this.showAdWhenLoaded = false;
                }
            }

            public void onAdFailedToLoad(int paramAnonymousInt) {
                // A pending exit does not wait for an ad that could not load.
                if (DetailActivity.this.exitAfterAd) {
                    DetailActivity.this.finish();
                }
            }

            public void onAdOpened() {
            }

            // When not exiting, it clears the request and loads a fresh ad, because a shown
            // interstitial is not shown again.
            public void onAdClosed() {
                if (DetailActivity.this.exitAfterAd) {
                    DetailActivity.this.finish();
                    return;
                }
                DetailActivity.this.showAdWhenLoaded = false;
                DetailActivity.this.requestAd();
            }

            public void onAdLeftApplication() {
            }
        });
    }

    private void shareQuestion() {
        String text = getString(R.string.share_text, this.question.getSoal());
        Intent localIntent = new Intent();
        localIntent.setAction(Intent.ACTION_SEND);
        localIntent.putExtra(Intent.EXTRA_TEXT, text);
        localIntent.setType("text/plain");
        startActivity(localIntent);
    }

    /**
     * Builds a new request on each call; used at creation, after a close and when a show is asked
     * for before an ad is ready.
     */
    private void requestAd() {
        AdRequest localAdRequest = new AdRequest.Builder().addTestDevice("764CDCABEEF9D73EC65312290B0AC037").build();
        this.interstitialAd.loadAd(localAdRequest);
    }

    /**
     * The drawable is read back from the view's background so it can be started here and stopped
     * in onDestroy.
     */
    private void startAdsAnimation() {
        this.adsImageView.setBackgroundResource(R.drawable.bg_ads_animation);
        this.adsAnimation = ((AnimationDrawable) this.adsImageView.getBackground());

        this.adsAnimation.start();
        this.adsImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                DetailActivity.this.showInterstitialAd();
            }
        });
    }

    /**
     * The flag is set before the show, so the close or load-failure callback finishes the
     * activity.
     */
    private void requestExit() {
        this.exitAfterAd = true;
        showInterstitialAd();
    }

    /**
     * The request is recorded first. If an ad is ready it shows now; otherwise a new load starts
     * and onAdLoaded shows it once it arrives.
     */
    private void showInterstitialAd() {
        this.showAdWhenLoaded = true;
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            return;
        }
        requestAd();
    }

    public void onBackPressed() {
        super.onBackPressed();
        requestExit();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_detail);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView question = (TextView) findViewById(R.id.txt_question);

        final TextView answer = (TextView) findViewById(R.id.txt_answer);

        final TextView txt_type = (TextView) findViewById(R.id.txt_type);

        final TextView txt_level = (TextView) findViewById(R.id.txt_level);

        LinearLayout ly_share = (LinearLayout) findViewById(R.id.ly_share);

        this.adsImageView = ((ImageView) findViewById(R.id.img_ads));

        this.adView = ((AdView) findViewById(R.id.adView));

        // Initialises the ads SDK before the banner and interstitial loads below.
        MobileAds.initialize(this, getString(R.string.ad_app_id));

        AdRequest localAdRequest = new AdRequest.Builder().addTestDevice("764CDCABEEF9D73EC65312290B0AC037").build();

        this.adView.loadAd(localAdRequest);

        initInterstitialAd();

        // Every text below dereferences this clue, so the extra must be present.
        this.question = ((com.jalvavo.tetatekisilang.kuncijawaban.model.Clue) getIntent().getParcelableExtra(com.jalvavo.tetatekisilang.kuncijawaban.model.Clue.class.getName()));

        question.setText(this.question.getSoal());

        answer.setText(this.question.getJawaban());

        // A type of "d" or "D" shows the mendatar string; any other value shows menurun.
        txt_type.setText(this.question.getType().equalsIgnoreCase("D") ? R.string.mendatar : R.string.menurun);

        // The level is formatted into the tts_no resource string.
        txt_level.setText(String.format(getString(R.string.tts_no), this.question.getLevel()));
        ly_share
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramAnonymousView) {
                        DetailActivity.this.shareQuestion();
                    }
                });
        // Runs last; onDestroy stops the animation set up here.
        startAdsAnimation();
    }

    protected void onDestroy() {
        this.adsAnimation.stop();
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // The up button goes through requestExit, so the activity finishes from the interstitial
        // close callback, or its load failure callback.
        if (paramMenuItem.getItemId() == android.R.id.home) {
            requestExit();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    protected void onPause() {
        // Paired with adView.resume() in onResume.
        this.adView.pause();
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.adView.resume();
    }
}
