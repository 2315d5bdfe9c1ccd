package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the Firebase database replacement: a slash-separated path into the shared tree.
 */
public class DatabaseReference {

    static final Gson GSON = new Gson();

    private final JsonObject root;
    private final String path;

    DatabaseReference(JsonObject root, String path) {
        this.root = root;
        this.path = path;
    }

    /** The child at a path below this one. */
    public DatabaseReference child(String child) {
        return new DatabaseReference(root, path + "/" + child);
    }

    /** Reads the value here once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement value = root;
        for (String key : keys(path)) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(value));
    }

    /** Sets each slash-separated path below this one to its value; null removes it. */
    public void updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            List<String> keys = keys(path + "/" + child.getKey());
            String last = keys.remove(keys.size() - 1);
            JsonObject parent = root;
            for (String key : keys) {
                JsonElement next = parent.get(key);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(key, next);
                }
                parent = next.getAsJsonObject();
            }
            if (child.getValue() == null) {
                parent.remove(last);
            } else {
                parent.add(last, GSON.toJsonTree(child.getValue()));
            }
        }
    }

    /** The keys of a slash-separated path, empty ones left out. */
    private static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }
}
