/*
 * Lets the user search crossword clues in a local database, lists the matches through WordAdapter,
 * and opens a clue's answer only after an interstitial ad and, while Preferences holds no e-mail,
 * a registration form. The search button is enabled once the input reaches three characters, and
 * pressing it queries DatabaseHelper and hands the results and keyword to the adapter for
 * highlighting. Tapping a row keeps the clue in pendingWord and then shows either the registration
 * form or the ad. The interstitial listener shares the pendingAdShow, fromSearch and pendingWord
 * fields with those callers. It opens DetailActivity after the ad closes or fails to load, and
 * reloads the next ad each time.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.jalvavo.tetatekisilang.kuncijawaban.adapter.WordAdapter;
import com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseHelper;
import com.jalvavo.tetatekisilang.kuncijawaban.listener.WordClickListener;
import com.jalvavo.tetatekisilang.kuncijawaban.model.Clue;
import com.jalvavo.tetatekisilang.kuncijawaban.model.UserRecord;
import com.jalvavo.tetatekisilang.kuncijawaban.util.Preferences;
import com.jalvavo.tetatekisilang.kuncijawaban.util.InputValidator;

import eltos.simpledialogfragment.SimpleDialog;
import eltos.simpledialogfragment.form.Input;
import eltos.simpledialogfragment.form.SimpleFormDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends AppCompatActivity implements TextWatcher, WordClickListener<Clue>, SimpleDialog.OnDialogResultListener {

    private EditText searchInput;
    private Button searchButton;
    /**
     * Shared with the adapter by reference, so the clear() in afterTextChanged also empties the
     * adapter's data; searchWords replaces it with a new list each time.
     */
    private ArrayList<Clue> results = new ArrayList<>();
    private WordAdapter adapter;

    private DatabaseHelper wordDatabase;
    private AdView adView;
    private Context context;
    private Preferences userPrefs;
    private DatabaseReference database;
    /**
     * Clue whose answer waits for registration or the ad; set back to null once DetailActivity has
     * been started with it.
     */
    private Clue pendingWord;
    private InterstitialAd interstitialAd;

    /**
     * True when the last ad was triggered by the search button, false when it came from a row tap;
     * the ad callbacks open DetailActivity only when it is false.
     */
    private boolean fromSearch;
    /**
     * When true, closing the interstitial finishes this activity and skips opening any pending
     * answer.
     */
    private boolean finishAfterAd;
    /**
     * Counts search-button presses; the third press asks for an ad, and onAdClosed resets the
     * count to 0.
     */
    private int searchCount = 0;
    /**
     * Set when an ad should appear as soon as one is available; onAdLoaded shows it and clears the
     * flag.
     */
    private boolean pendingAdShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        context = this;
        userPrefs = new Preferences(context);

        searchInput = (EditText) findViewById(R.id.inpSearch);
        searchButton = (Button) findViewById(R.id.btnSearch);
        RecyclerView searchRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adView = (AdView) findViewById(R.id.adView);

//        Ads
        MobileAds.initialize(this, getString(R.string.ad_app_id));
        // addTestDevice makes the listed device receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("764CDCABEEF9D73EC65312290B0AC037").build();
        adView.loadAd(adRequest);
        // Starts loading the interstitial now, so one may be ready by the third search or the
        // first row tap.
        setupInterstitialAd();

//      Init Firebase Database
        database = FirebaseDatabase.getInstance().getReference();

//        Initialize database
        wordDatabase = new DatabaseHelper(this);

//        Init adapter
        adapter = new WordAdapter(this, this);

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(adapter);
        // Binds the adapter to the same results instance the activity holds, with no highlight
        // keyword.
        adapter.setWords(results, null);

        searchInput.addTextChangedListener(this);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fromSearch = true;
                searchCount++;

                // Presses 1 and 2 only search; press 3 also requests an ad. showAdThenProceed does
                // not block, so the search below still runs.
                if (searchCount == 3) {

                    showAdThenProceed();

                }

                String keyword = searchInput.getText().toString();

                // Same three-character threshold that afterTextChanged uses to enable the button;
                // shorter keywords do nothing.
                if (keyword.length() >= 3) {
                    searchWords(keyword);
                }

                InputValidator.hideKeyboard(SearchActivity.this);
            }
        });
    }

    /**
     * Opens the database only for the query, then passes the new list and the keyword to the
     * adapter so matches are highlighted.
     */
    private void searchWords(String keyword) {
        wordDatabase.open();
        this.results = wordDatabase.search(keyword);
        wordDatabase.close();
        adapter.setWords(results, keyword);
    }

    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id_search));
        loadAdRequest();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // A loaded ad that nobody asked for is kept until showAdThenProceed requests it.
                if (pendingAdShow) {
                    interstitialAd.show();
                    pendingAdShow = false;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // An item click's pending answer opens without the ad that could not load.
                if (pendingAdShow && !fromSearch && pendingWord != null) {
                    DetailActivity.start(context, pendingWord);
                    pendingWord = null;
                    pendingAdShow = false;
                }
                // On the search path pendingAdShow stays true, so the ad is shown as soon as this
                // reload succeeds.
                loadAdRequest();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // Returns early, so the pending answer is not opened and the next ad is not
                // loaded.
                if (finishAfterAd) {
                    finish();
                    return;
                }

                // Row-tap path: the answer opens only after the ad has been dismissed.
                if (!fromSearch && pendingWord != null) {
                    DetailActivity.start(context, pendingWord);
                    pendingWord = null;
                }

                // Resets only at exactly 3, which is the value the search button sets when it asks
                // for an ad.
                if (searchCount == 3) {
                    searchCount = 0;
                }

                pendingAdShow = false;
                //Prepare ad to be shown
                loadAdRequest();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("764CDCABEEF9D73EC65312290B0AC037").build());
    }

    /**
     * Records the tapped clue first, so that both the registration path and the ad path can open
     * it later.
     */
    @Override
    public void onItemClick(Clue word) {

        fromSearch = false;
        pendingWord = word;

        if (userPrefs.getEmail() == null) {
            showRegistrationDialog();
            return;
        }

        showAdThenProceed();

    }

    /**
     * The field is required and must have at least 10 characters; the entry comes back to onResult
     * under the tag REGISTRATION_DIALOG.
     */
    private void showRegistrationDialog() {

        SimpleFormDialog.build()
                .title("Masukan E-Mail atau No HP")
                .msg("Untuk melihat jawaban, mohon masukan E-Mail atau No HP Anda")
                .fields(
                        Input.plain("SimpleInputDialog.text")
                                .hint("Email atau No HP")
                                .required()
                                .min(10)
                )
                .show(this, "REGISTRATION_DIALOG");

    }

    /**
     * Either shows a ready ad at once or marks it pending and reloads; onAdLoaded or
     * onAdFailedToLoad then continues the flow.
     */
    private void showAdThenProceed() {

        pendingAdShow = true;

        //Check if ad is loaded
        if (interstitialAd.isLoaded()) {
            //Show ad
            interstitialAd.show();
        } else {
            //Prepare ad to be shown
            loadAdRequest();

            /*
              Do nothing, next ad and inter ad listener will handle the following:
              - start detail activity (also when the ad fails to load)
              - finish this activity
             */
        }

    }

    /**
     * Reads the whole user node once and scans the children for an exact match of the e-mail. A
     * match stores the e-mail locally and goes on to the ad. No match, or an empty node, creates a
     * record with 100 points, saves it and goes on to the ad. onCancelled only logs, so the
     * pending answer stays unopened.
     */
    void findOrCreateUser(String email) {

        database.child("user").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    boolean userFound = false;

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                        UserRecord user = snapshot.getValue(UserRecord.class);
                        assert user != null;

                        // String.equals is case-sensitive, so the same address typed with
                        // different letter case creates a second record.
                        if (user.getEmail().equals(email)) {
                            userFound = true;
                            userPrefs.setEmail(email);
                            showAdThenProceed();
                            break;
                        }
                    }

                    if (!userFound) {
                        UserRecord user = new UserRecord();
                        // The current time in milliseconds is the record id, and saveUser also
                        // uses it as the child key.
                        user.setId(System.currentTimeMillis());
                        user.setEmail(email);
                        user.setPoint(100);

                        saveUser(user);
                        showAdThenProceed();
                    }

                } else {
                    Log.d("USER", "User snapshot not exist.");
                    // The first user is created as above.
                    UserRecord user = new UserRecord();
                    user.setId(System.currentTimeMillis());
                    user.setEmail(email);
                    user.setPoint(100);

                    saveUser(user);
                    showAdThenProceed();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("USER", "User snapshot not exist. " + databaseError.getMessage());
            }

        });

    }

    /**
     * updateChildren writes only the "/user/<id>" path, for example "/user/1700000000000" for that
     * id, and leaves the other users untouched. It also stores the e-mail locally so later taps
     * skip the form.
     */
    private void saveUser(UserRecord user) {

        Map<String, Object> postValues = user.toMap();
        Map<String, Object> childUpdates = new HashMap<>();
        childUpdates.put("/user/" + user.getId(), postValues);
        database.updateChildren(childUpdates);

        userPrefs.setEmail(user.getEmail());
    }

    @Override
    public boolean onResult(String dialogTag, int which, Bundle extras) {

        // Handles only the positive button of the registration form and returns true to mark the
        // result as consumed; other dialogs or buttons return false.
        if (which == BUTTON_POSITIVE && "REGISTRATION_DIALOG".equals(dialogTag)) {

            String email = extras.getString("SimpleInputDialog.text");
            assert email != null;

            // The entry is accepted if it passes either the e-mail check or the phone check;
            // otherwise the form is shown again.
            if (!InputValidator.isValidEmail(email) && !InputValidator.isValidPhone(email)) {
                showRegistrationDialog();
            } else {
                findOrCreateUser(email);
            }

            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Checks isEnabled first so setEnabled is called only when the state actually changes.
        if (editable.length() >= 3) {
            if (!searchButton.isEnabled()) searchButton.setEnabled(true);
        } else {
            if (searchButton.isEnabled()) searchButton.setEnabled(false);
        }

        // Emptying the input clears the list and turns highlighting off.
        if (editable.length() == 0) {
            results.clear();
            adapter.setWords(results, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_privacy) {

            // ACTION_VIEW hands the privacy-policy address to whatever app on the device handles
            // it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://privacy.example/policy"));
            startActivity(i);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pauses the banner ad along with the activity; onResume resumes it.
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
