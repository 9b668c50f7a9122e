/*
 * Wraps one private SharedPreferences file, named by the TAG value, in a lazily created singleton
 * so callers can read and write typed values by key. with() builds the instance on first use
 * through the nested Builder, whose constructor rejects a null Context. The Context passed on that
 * first call opens the file, and later Context arguments are ignored. Reads go straight to the
 * shared preferences object. Writes go through one shared Editor and are written out with apply(),
 * and with commit() as well for strings.
 */
package com.brinolia.isccore.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;
import java.util.Set;

public class Prefs {

    private static Prefs singleton = null;
    private static final String TAG = "Prefs";
    /**
     * Static and assigned in the constructor, so the object returned by with() and any reader of
     * these fields share the same file and editor.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * A null Context throws only while no instance exists; once one is cached, any argument, null
     * included, returns it.
     */
    public static Prefs with(Context context) {
        if (singleton == null) {
            singleton = new Builder(context).build();
        }
        return singleton;
    }

    public void save(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void save(String key, String value) {
        editor.putString(key, value).commit();
        editor.putString(key, value).apply();
    }

    public void save(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public void save(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public void save(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    /**
     * Takes no default: a missing key yields 0.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String key, Set<String> defValue) {
        return preferences.getStringSet(key, defValue);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }

    /**
     * clear() drops every key in the file, including keys written by other code using the same
     * preferences name.
     */
    public void clearAll() {
        editor.clear();
        editor.apply();
    }

    private static class Builder {
        private final Context context;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Prefs build() {
            return new Prefs(context);
        }

    }
}
