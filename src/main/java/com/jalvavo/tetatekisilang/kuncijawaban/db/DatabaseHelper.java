/*
 * Owns the SQLite file that holds the clues. onCreate builds the questions table, and open()
 * stores a writable handle in a field that the transaction wrappers, insert and search all use.
 * Callers must call open() before any of those methods. A bulk load can wrap many insert calls
 * between beginTransaction, setTransactionSuccessful and endTransaction so that they commit
 * together; if endTransaction runs without setTransactionSuccessful, the inserts roll back.
 */
package com.jalvavo.tetatekisilang.kuncijawaban.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalvavo.tetatekisilang.kuncijawaban.model.Clue;

import java.util.ArrayList;

import static com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract.QuestionColumns.JAWABAN;
import static com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract.QuestionColumns.LEVEL;
import static com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract.QuestionColumns.SOAL;
import static com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract.QuestionColumns.TYPE;
import static com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract.QuestionColumns._ID;
import static com.jalvavo.tetatekisilang.kuncijawaban.db.DatabaseContract.TABLE_QUESTIONS;

/**
 * The local clue database: filled once by PreLoadActivity, searched by SearchActivity.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "kjtts.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing installs, which drops
     * every stored clue.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Stays null until open() runs, so beginTransaction, insert or search called before open()
     * throws a NullPointerException.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SOAL and JAWABAN are NOT NULL, so inserting a clue with a null question or answer fails,
        // while type and level may be null.
        db.execSQL("CREATE TABLE " + TABLE_QUESTIONS + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SOAL + " TEXT NOT NULL, " + JAWABAN + " TEXT NOT NULL, " + TYPE + " TEXT, " + LEVEL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all rows instead of migrating them, so the table comes back empty and
        // must be filled again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);
        onCreate(db);
    }

    public void open() {
        database = getWritableDatabase();
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * The table name comes from the caller and is not checked against TABLE_QUESTIONS.
     * insertOrThrow raises SQLException on a constraint failure rather than returning -1, so a
     * return value is always the new row id.
     */
    public long insert(String table, Clue clue) {
        ContentValues values = new ContentValues();
        values.put(SOAL, clue.getSoal());
        values.put(JAWABAN, clue.getJawaban());
        values.put(TYPE, clue.getType());
        values.put(LEVEL, clue.getLevel());
        return database.insertOrThrow(table, null, values);
    }

    /**
     * The clues whose question contains the keyword; SQLite's LIKE ignores letter case.
     */
    public ArrayList<Clue> search(String keyword) {
        ArrayList<Clue> clues = new ArrayList<>();
        // The keyword is bound as an argument, so quotes in it cannot break the SQL, but any % or
        // _ it contains still acts as a LIKE wildcard. Sorting by _ID returns rows in insertion
        // order. For example, "ibu kota" matches "Ibu kota Indonesia".
        Cursor cursor = database.query(TABLE_QUESTIONS, new String[]{SOAL, JAWABAN, TYPE, LEVEL},
                SOAL + " LIKE ?", new String[]{"%" + keyword + "%"}, null, null, _ID);
        while (cursor.moveToNext()) {
            // The indexes 0 to 3 follow the projection order above, so reordering the projection
            // without changing these indexes swaps fields.
            clues.add(new Clue(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return clues;
    }
}
