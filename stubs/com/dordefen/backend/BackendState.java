package com.dordefen.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in (replaces the app's server, which can't be had here).
 * The server's data, kept in memory: a JSON tree read from the seed file (users, comics with
 * chapters and images, articles, comments, the splash ad, the update info...), changed by the
 * calls that change it, plus the objects stored through /oss. Strings in the tree may hold
 * "{base}", which answers replace with the server's own address.
 */
public class BackendState {

    /** System property naming the seed file; by default stubs/backend-data.json. */
    public static final String DATA_PROPERTY = "gentlyread.backend.data";
    static final String DEFAULT_DATA = "stubs/backend-data.json";

    private final JsonObject root;
    private final Map<String, byte[]> objects = new HashMap<>();

    BackendState(JsonObject root) {
        this.root = root;
    }

    static BackendState load() throws IOException {
        Path path = Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        try (Reader reader = new InputStreamReader(Files.newInputStream(path), StandardCharsets.UTF_8)) {
            return new BackendState(new JsonParser().parse(reader).getAsJsonObject());
        }
    }

    /** The whole tree; handlers that change it synchronize on this state. */
    public JsonObject root() {
        return root;
    }

    /** A top-level object, e.g. "splash". */
    public synchronized JsonObject object(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A top-level list, e.g. "users"; created empty when absent. */
    public synchronized JsonArray list(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            root.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The first item of a top-level list whose field equals value (compared as text). */
    public synchronized JsonObject find(String list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            JsonElement f = o.get(field);
            if (f != null && !f.isJsonNull() && value.equals(f.getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The user whose id or open_id is the given value. */
    public synchronized JsonObject findUser(String idOrOpenId) {
        JsonObject user = find("users", "id", idOrOpenId);
        return user != null ? user : find("users", "open_id", idOrOpenId);
    }

    synchronized void putObject(String bucket, String key, byte[] bytes) {
        objects.put(bucket + "/" + key, bytes);
    }

    synchronized byte[] getObject(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** The bucket that holds an object with this key, or null. */
    synchronized String bucketOf(String key) {
        for (String name : objects.keySet()) {
            if (name.endsWith("/" + key) && name.indexOf('/') == name.length() - key.length() - 1) {
                return name.substring(0, name.indexOf('/'));
            }
        }
        return null;
    }
}
