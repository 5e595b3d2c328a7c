/*
 * Wraps one named SharedPreferences file with typed read and write helpers for subclasses. Each
 * put opens an editor, writes one key and calls commit, so every write is synchronous on the
 * calling thread. Objects are kept as JSON text through Gson: putObject serializes into a string
 * entry, and getObject or getObjectWithDeserializer parse that string back, optionally through a
 * custom deserializer.
 */
package com.dordefen.configs.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

public class SharePreBase {
    private SharedPreferences preferences;

    /**
     * Throws instead of building an empty wrapper, so no instance is ever made without a context
     * to open the file from.
     */
    SharePreBase(Context context, String name, int mode) {
        if (context == null) {
            throw new RuntimeException("SharePreBase --------------> Context must not null");
        }
        preferences = context.getSharedPreferences(name, mode);
    }

    protected boolean contains(String key) {
        // Each accessor falls back when preferences is null: reads give back the caller's default
        // (false here) and writes are dropped.
        if (preferences != null) {
            return preferences.contains(key);
        }
        return false;
    }

    protected void putInt(String key, int i) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, i);
            // commit blocks until the write finishes, and its boolean result is ignored, so a
            // failed write goes unreported to the caller.
            editor.commit();
        }
    }

    protected int getInt(String key, int defValue) {
        if (preferences != null) {
            return preferences.getInt(key, defValue);
        }
        return defValue;
    }

    protected void putString(String key, String value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    protected String getString(String key, String defValue) {
        if (preferences != null) {
            return preferences.getString(key, defValue);
        }
        return defValue;
    }

    protected void putBoolean(String key, boolean value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    protected boolean getBoolean(String key, boolean defValue) {
        if (preferences != null) {
            return preferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    protected void putLong(String key, long value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    protected long getLong(String key, long defValue) {
        if (preferences != null) {
            return preferences.getLong(key, defValue);
        }
        return defValue;
    }

    /**
     * Uses a Gson with no custom adapters, so a deserializer registered for reading has no
     * matching serializer here.
     */
    protected <T> void putObject(String key, T value) {
        Gson gson = createGson(null, null);
        String objStr = gson.toJson(value);
        putString(key, objStr);
    }

    protected <T> T getObject(String key, Class<T> clazz) {
        return getObjectWithDeserializer(key, clazz, null);
    }

    protected <T> T getObjectWithDeserializer(String key, Class<T> clazz, JsonDeserializer deserializer) {
        // An absent key yields the empty default, which Gson parses to null, so callers must
        // expect a null result.
        String objStr = getString(key, "");
        // The deserializer is registered for clazz alone; fields of other types inside it still
        // use Gson's default handling.
        Gson gson = createGson(clazz, deserializer);
        return gson.fromJson(objStr, clazz);
    }

    /**
     * gson对象
     */
    private Gson createGson(Class clazz, JsonDeserializer deserializer) {
        GsonBuilder builder = new GsonBuilder();
        // A null deserializer registers nothing, which is how putObject and getObject get a
        // default Gson; a new builder per call keeps one call's adapter from leaking into the
        // next.
        if (deserializer != null) {
            builder.registerTypeAdapter(clazz, deserializer);
        }
        return builder.create();
    }
}
