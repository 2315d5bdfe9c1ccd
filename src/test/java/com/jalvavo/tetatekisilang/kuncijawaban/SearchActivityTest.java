/*
 * Tests the search screen under Robolectric, reaching it as the app does. setUp runs the first-run
 * load and builds SearchActivity from the intent that the loader started, so the clue table is
 * full. Each test types a keyword, taps search and lays out the RecyclerView so that rows get view
 * holders. The tests then check the rows and highlighting, the three-character rule, the privacy
 * menu, and the registration dialog that guards opening an answer. Registration results are read
 * back through users(), and InterstitialAd.fill makes ad loads fail one second later.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvavo.tetatekisilang.kuncijawaban.model.Clue;
import com.jalvavo.tetatekisilang.kuncijawaban.model.UserRecord;
import com.jalvavo.tetatekisilang.kuncijawaban.util.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private EditText input;
    private Button button;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Reuses the intent the loader started, so any extras it adds also reach SearchActivity.
        Intent started = shadowOf(PreLoadActivityTest.runPreLoad()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        input = activity.findViewById(R.id.inpSearch);
        button = activity.findViewById(R.id.btnSearch);
        list = activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void searchListsMatchingCluesInAnyCaseHighlightedWithTypeAndLevel() {
        // An uppercase keyword still matches mixed-case questions, because both the query and the
        // highlighting ignore case.
        search("IBU KOTA");

        // Three questions contain "ibu kota", and the rows come in table insertion order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(0, "Ibu kota Indonesia", "Mendatar", "TTS No. 1");
        assertRow(1, "Ibu kota Jawa Barat", "Menurun", "TTS No. 1");
        assertRow(2, "Ibu kota Jawa Timur", "Mendatar", "TTS No. 4");
        Spanned question = (Spanned) row(0, R.id.txt_question).getText();
        BackgroundColorSpan mark = question.getSpans(0, question.length(), BackgroundColorSpan.class)[0];
        // The span covers "Ibu kota" on the original casing, from offset 0 to 8, matching the
        // keyword's length.
        assertEquals(0, question.getSpanStart(mark));
        assertEquals(8, question.getSpanEnd(mark));

        // The third tap shows the interstitial; the list stays and no detail opens.
        button.performClick();
        button.performClick();
        // Idling runs anything the ad listener posted before checking that no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void buttonNeedsThreeCharactersAndAnEmptyFieldEmptiesTheList() {
        // Two characters keep the button disabled; three enable it, which search() asserts.
        input.setText("ib");
        assertFalse(button.isEnabled());
        search("ibu");
        assertEquals(3, list.getAdapter().getItemCount());

        // Clearing the field disables the button and also empties the list, without a tap.
        input.setText("");
        assertFalse(button.isEnabled());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void privacyItemOpensThePolicyAddress() {
        // A RoboMenu lets the options menu be inflated and searched for items without a toolbar.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_privacy)));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the scheme is checked, so the policy address itself can change without breaking
        // this test.
        assertEquals("http", intent.getData().getScheme());
    }

    @Test
    public void registrationRejectsOtherInputThenCreatesTheUserAndOpensTheAnswer() {
        // Counts the users first, since the shared tree may already hold some from earlier tests.
        int users = users().size();
        search("lawan kata");
        // With no stored email, tapping this row opens the registration dialog instead of the
        // answer; it is "Lawan kata panas", as checked at the end.
        clickRow(1);

        Dialog first = ShadowDialog.getLatestDialog();
        // Text that is neither an email nor a phone number is rejected: a new dialog is shown, and
        // no user is written.
        submit(first, "bukan email atau nomor");
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals(users, users().size());

        // System.nanoTime() makes the address new on every run, so the lookup cannot find an
        // existing record.
        String email = "baru" + System.nanoTime() + "@contoh.id";
        submit(second, email);

        List<UserRecord> after = users();
        // The new record is the last child, starts with 100 points, and its email is stored so
        // that later taps skip the dialog.
        assertEquals(users + 1, after.size());
        UserRecord created = after.get(after.size() - 1);
        assertEquals(email, created.getEmail());
        assertEquals(100, created.getPoint());
        assertEquals(email, new Preferences(activity).getEmail());
        assertDetailOf("Lawan kata panas");
    }

    @Test
    public void aKnownEmailIsFoundWithoutASecondRecord() {
        int users = users().size();
        search("hewan");
        clickRow(0);

        // This address is expected to already be stored, so it is reused instead of written a
        // second time.
        submit(ShadowDialog.getLatestDialog(), "pengguna@contoh.id");

        assertEquals(users, users().size());
        assertEquals("pengguna@contoh.id", new Preferences(activity).getEmail());
        assertDetailOf("Hewan berkaki delapan");
    }

    @Test
    public void theFirstUserIsCreatedWhenNoUserIsStoredYet() {
        // Removing the whole user node sets up the empty case, in which the first record must
        // still be created.
        FirebaseDatabase.getInstance().getReference().updateChildren(Collections.singletonMap("user", null));
        search("hewan");
        clickRow(0);

        submit(ShadowDialog.getLatestDialog(), "pengguna@contoh.id");

        assertEquals(1, users().size());
        assertEquals("pengguna@contoh.id", users().get(0).getEmail());
        assertDetailOf("Hewan berkaki delapan");
    }

    @Test
    public void aRegisteredTapOpensTheAnswerEvenWhenNoAdCanLoad() {
        // Ad loads fail from here on, and setUp runs again so that the screen's interstitial is
        // created under this setting.
        InterstitialAd.fill = false;
        try {
            setUp();
            new Preferences(activity).setEmail("pengguna@contoh.id");
            search("planet");
            clickRow(0);
            // The answer waits for the ad outcome, so nothing starts until the failed load arrives
            // one second later.
            assertNull(shadowOf(activity).getNextStartedActivity());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertDetailOf("Planet terdekat dengan matahari");
        } finally {
            InterstitialAd.fill = true;
        }
    }

    @Test
    public void aRegisteredTapOpensTheAnswerWithoutTheDialog() {
        new Preferences(activity).setEmail("pengguna@contoh.id");
        search("planet");
        clickRow(0);

        // With an email stored, no dialog is ever shown, and the tap leads straight to
        // DetailActivity.
        assertNull(ShadowDialog.getLatestDialog());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("Planet terdekat dengan matahari", DetailActivityTest.text(detail, R.id.txt_question));
        assertEquals("MERKURIUS", DetailActivityTest.text(detail, R.id.txt_answer));
    }

    private void search(String keyword) {
        input.setText(keyword);
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out make the RecyclerView bind view holders; without this, row()
        // and clickRow() find none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    private TextView row(int position, int id) {
        // Returns null for a position that was not laid out inside the 1080 by 1920 area that
        // search() sets.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void assertRow(int position, String question, String type, String level) {
        assertEquals(question, row(position, R.id.txt_question).getText().toString());
        assertEquals(type, row(position, R.id.txt_type).getText().toString());
        assertEquals(level, row(position, R.id.txt_level).getText().toString());
    }

    private void clickRow(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the dialog's android.R.id.edit field and presses the positive button, then drains the
     * looper so the lookup, the write and any next dialog or screen take effect.
     */
    private static void submit(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertDetailOf(String question) {
        // getNextStartedActivity consumes the intent, so each call sees the next started screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(question, ((Clue) intent.getParcelableExtra(Clue.class.getName())).getSoal());
    }

    /**
     * Reads the user node once. The listener runs before addListenerForSingleValueEvent returns,
     * so the list is already filled, in stored order, when it is returned.
     */
    private static List<UserRecord> users() {
        final List<UserRecord> users = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("user").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    users.add(child.getValue(UserRecord.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return users;
    }
}
