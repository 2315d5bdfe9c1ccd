/*
 * Tests the first-run loader under Robolectric. The test runs PreLoadActivity with AsyncTask work
 * inline, then compares the line count of the raw data_soal resource with the row count of the
 * questions table. It also checks the progress bar, the stored first-run flag and the hand-off to
 * SearchActivity. A second run must add no rows and leave the bar at 0. SearchActivityTest reuses
 * runPreLoad to start with a filled table.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ProgressBar;

import com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract;
import com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseHelper;
import com.jalvavo.tetatekisilang.kuncijawaban.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreLoadActivityTest {

    /** Runs the first-run load as the app does, its background work on the test thread. */
    static PreLoadActivity runPreLoad() {
        // Runs AsyncTask background work on the calling thread; without this, the load would not
        // finish before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PreLoadActivity activity = Robolectric.buildActivity(PreLoadActivity.class).setup().get();
        // Drains main-thread work that the load posted, such as completion callbacks, so their
        // effects are visible on return.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstRunLoadsEveryClueThenLaterRunsSkipTheLoad() throws Exception {
        PreLoadActivity activity = runPreLoad();

        // Each line of the raw file must become exactly one clue row.
        assertEquals(countLines(), countRows());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertFalse(new Preferences(activity).isFirstRun());
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PreLoadActivity again = runPreLoad();
        assertEquals(countLines(), countRows());
        // A progress of 0 and an unchanged row count show that the second run skipped the load
        // because the first run cleared the flag.
        assertEquals(0, ((ProgressBar) again.findViewById(R.id.progressBar)).getProgress());
        assertEquals(SearchActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static long countLines() throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.data_soal)));
        // A trailing newline adds no extra line to this count.
        long lines = reader.lines().count();
        reader.close();
        return lines;
    }

    private static long countRows() {
        // Opens its own helper on the same database file, so the count sees the rows the activity
        // wrote.
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        long rows = DatabaseUtils.queryNumEntries(db, DatabaseContract.TABLE_QUESTIONS);
        db.close();
        return rows;
    }
}
