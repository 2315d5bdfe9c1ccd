package com.google.firebase.database;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Small working replacement for the Firebase realtime database: one in-memory JSON tree, shared by
 * every reference, that starts from firebase-data.json beside this file.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final JsonObject root;

    private FirebaseDatabase(JsonObject root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (Reader reader = new InputStreamReader(
                    FirebaseDatabase.class.getResourceAsStream("firebase-data.json"), StandardCharsets.UTF_8)) {
                instance = new FirebaseDatabase(JsonParser.parseReader(reader).getAsJsonObject());
            } catch (Exception e) {
                throw new IllegalStateException("firebase-data.json cannot be read", e);
            }
        }
        return instance;
    }

    /** The root reference. */
    public DatabaseReference getReference() {
        return new DatabaseReference(root, "");
    }
}
