/*
 * Holds one clue's four text fields with no setters, and implements Parcelable so that a Clue can
 * travel as an Intent extra between screens, as the tests show with the key Clue.class.getName().
 */
package com.jalvavo.tetatekisilang.kuncijawaban.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One crossword clue: the question, its answer, the direction type ("D" mendatar, else menurun)
 * and the TTS level it belongs to.
 */
public class Clue implements Parcelable {

    private String soal;
    private String jawaban;
    private String type;
    private String level;

    public Clue(String soal, String jawaban, String type, String level) {
        this.soal = soal;
        this.jawaban = jawaban;
        this.type = type;
        this.level = level;
    }

    protected Clue(Parcel in) {
        // Reads the four strings in the order writeToParcel writes them; changing one order
        // without the other silently swaps the fields.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getSoal() {
        return soal;
    }

    public String getJawaban() {
        return jawaban;
    }

    public String getType() {
        return type;
    }

    public String getLevel() {
        return level;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(soal);
        dest.writeString(jawaban);
        dest.writeString(type);
        dest.writeString(level);
    }

    /**
     * The Parcelable machinery looks up this static field by name to rebuild a Clue or allocate an
     * array of them.
     */
    public static final Creator<Clue> CREATOR = new Creator<Clue>() {
        @Override
        public Clue createFromParcel(Parcel in) {
            return new Clue(in);
        }

        @Override
        public Clue[] newArray(int size) {
            return new Clue[size];
        }
    };
}
