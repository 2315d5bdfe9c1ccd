/*
 * Runs as a launch screen. On first run it reads clues from a tab-separated raw resource and
 * inserts them into the database in one transaction on an AsyncTask, updating a progress bar as it
 * goes, then opens SearchActivity. On later runs it opens SearchActivity at once. The
 * needsDataLoad field is shared by the activity and the task. It is set from the first-run
 * preference, cleared by the task only after the transaction is marked successful, and written
 * back as that preference when the task ends.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract;
import com.jalvavo.tetatekisilang.kuncijawaban.model.Clue;
import com.jalvavo.tetatekisilang.kuncijawaban.util.Preferences;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class PreLoadActivity
        extends AppCompatActivity {
    private Context context;
    private ProgressBar progressBar;
    private boolean needsDataLoad;
    private Preferences preferences;


    // Reads the raw resource line by line; each line holds four tab-separated fields.
    public ArrayList<Clue> readQuestions(int param) {
        // Counts parsed lines for the log message only.
        int count = 0;

        ArrayList localArrayList = new ArrayList();
        try (InputStream inputStream = getResources().openRawResource(param);
             BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {

            String str1;
            do {
                str1 = localBufferedReader.readLine();
                if (str1 != null) {
                    String[] fields = str1.split("\t");
                    // A line with fewer than four fields throws here. The catch below then stops
                    // reading, and the clues parsed so far are returned.
                    localArrayList.add(new Clue(fields[0], fields[1], fields[2], fields[3]));

                    count++;
                }
            } while (str1 != null);
            Log.d("PreLoad : ", "total row : " + count);
        } catch (Exception localException) {
            // Any failure still returns the list, possibly empty or partial, never null.
            localException.printStackTrace();
        }
        return localArrayList;
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_pre_load);
        this.context = this;
        this.progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        this.preferences = new Preferences(this.context);
        this.needsDataLoad = this.preferences.isFirstRun();
        if (this.needsDataLoad) {
            // The activity stays on the progress screen until onPostExecute opens the search
            // screen.
            new LoadDataTask().execute(new Void[0]);
            return;
        }
        startActivity(new Intent(this.context, SearchActivity.class));
        finish();
    }

    /**
     * A raw AsyncTask. Its untyped overrides forward to the typed methods above them.
     * doInBackground runs off the main thread, and the other callbacks run on it.
     */
    private class LoadDataTask
            extends AsyncTask {
        final String logTag = LoadDataTask.class.getSimpleName();
        /**
         * Created in onPreExecute, before the background work opens it.
         */
        com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseHelper database;
        double maxProgress = 100.0D;
        /**
         * A percentage from 0 to 100, kept as a double so small steps add up; it is cast to int
         * when published. With a step of 0.05, after 30 inserts it holds 1.5 and publishes 1.
         */
        double progress;

        private LoadDataTask() {
        }

        protected Void loadQuestionsInBackground(Void... paramVarArgs) {
            if (PreLoadActivity.this.needsDataLoad) {


                // The resource is read on the background thread, not during onCreate.
                ArrayList localArrayList = PreLoadActivity.this.readQuestions(R.raw.data_soal);

                this.database.open();
                this.progress = 0.0D;
                publishProgress(new Integer[]{(int) this.progress});

                // Step per insert. With 2,000 clues, d = 100 / 2,000 = 0.05. An empty list
                // gives Infinity, not an exception, and the loop never runs.
                double d = (this.maxProgress - this.progress) / localArrayList.size();


                // setTransactionSuccessful is reached only if every insert succeeds. Otherwise
                // needsDataLoad stays true.
                this.database.beginTransaction();

                try {
                    Iterator localIterator = localArrayList.iterator();
                    while (localIterator.hasNext()) {
                        Clue question = (Clue) localIterator.next();
                        this.database.insert(DatabaseContract.TABLE_QUESTIONS, question);
                        this.progress += d;
                        publishProgress(new Integer[]{(int) this.progress});
                    }
                    this.database.setTransactionSuccessful();
                    PreLoadActivity.this.needsDataLoad = false;
                } catch (Exception localException2) {
                    Log.e(this.logTag, "doInBackground: " + localException2.getMessage());
                }
                // Ends the transaction and closes the database after both success and a caught
                // failure.
                this.database.endTransaction();
                this.database.close();
                // The bar is shown full even when the load failed.
                publishProgress(new Integer[]{(int) this.maxProgress});
            } else {
                try {
                    // wait needs the task's own monitor, so it is held here; each wait lasts up to
                    // two seconds, unless notified.
                    synchronized (this) {
                        wait(2000L);
                        publishProgress(new Integer[]{50});
                        wait(2000L);
                        publishProgress(new Integer[]{(int) this.maxProgress});
                    }
                } catch (Exception localException1) {
                    Log.e(this.logTag, "doInBackground: " + localException1.getMessage());
                }
            }
            return null;
        }

        protected void openSearchActivity(Void paramVoid) {
            // The first-run flag is cleared only once the load has succeeded, so a process killed
            // mid-load, or a failed load, loads again on the next launch.
            PreLoadActivity.this.preferences.setFirstRun(PreLoadActivity.this.needsDataLoad);
            Intent localIntent = new Intent(PreLoadActivity.this.context, SearchActivity.class);
            PreLoadActivity.this.startActivity(localIntent);
            PreLoadActivity.this.finish();
        }

        protected void updateProgress(Integer... paramVarArgs) {
            // Runs on the main thread, so it can touch the progress bar.
            PreLoadActivity.this.progressBar.setProgress(paramVarArgs[0]);
        }

        protected Object doInBackground(Object[] paramArrayOfObject) {
            return loadQuestionsInBackground((Void[]) paramArrayOfObject);
        }

        protected void onPostExecute(Object paramObject) {
            openSearchActivity((Void) paramObject);
        }

        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the helper exists when the inserts
            // begin.
            this.database = new com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseHelper(PreLoadActivity.this.context);
        }

        protected void onProgressUpdate(Object[] paramArrayOfObject) {
            updateProgress((Integer[]) paramArrayOfObject);
        }
    }
}
