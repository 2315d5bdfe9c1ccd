package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    public DatabaseReference a(String child) {
        return new DatabaseReference(root, path + "/" + child);
    }

    /** Reads the value here once. */
    public void a(ValueEventListener listener) {
        JsonElement value = root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
            }
        }
        listener.onDataChange(new DataSnapshot(value));
    }

    /** Sets each slash-separated path below this one to its value; null removes it. */
    public void updateChildren(Map<String, Object> children) {
        for (Map.Entry<String, Object> child : children.entrySet()) {
            String[] keys = (path + "/" + child.getKey()).replaceAll("^/+|/+$", "").split("/+");
            JsonObject parent = root;
            for (int i = 0; i < keys.length - 1; i++) {
                JsonElement next = parent.get(keys[i]);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    parent.add(keys[i], next);
                }
                parent = next.getAsJsonObject();
            }
            if (child.getValue() == null) {
                parent.remove(keys[keys.length - 1]);
            } else {
                parent.add(keys[keys.length - 1], GSON.toJsonTree(child.getValue()));
            }
        }
    }
}
