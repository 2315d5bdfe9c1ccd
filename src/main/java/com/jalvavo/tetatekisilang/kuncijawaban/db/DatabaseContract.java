/*
 * Names the single SQLite table and its four text columns; QuestionColumns inherits _ID from
 * BaseColumns, which DatabaseHelper uses as the row key and the search order.
 */
package com.jalvavo.tetatekisilang.kuncijawaban.db;

import android.provider.BaseColumns;

public class DatabaseContract {

    public static final String TABLE_QUESTIONS = "questions";

    public static final class QuestionColumns implements BaseColumns {
        public static final String SOAL = "soal";
        public static final String JAWABAN = "jawaban";
        public static final String TYPE = "type";
        public static final String LEVEL = "level";
    }
}
