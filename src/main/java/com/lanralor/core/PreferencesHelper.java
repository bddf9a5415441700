/*
 * A thin wrapper over SharedPreferences that holds only a context and a file name. It fetches the
 * preferences again on every get or set, so building an instance never touches storage.
 */
package com.lanralor.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named SharedPreferences file, opened when first used: GDLog may be made
 * while no activity is current (on destroy), and then never reads or writes.
 */
public class PreferencesHelper {
    private final Context context;
    private final String name;

    public PreferencesHelper(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private SharedPreferences preferences() {
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, but a get made right after already sees the
        // value in memory.
        preferences().edit().putString(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
