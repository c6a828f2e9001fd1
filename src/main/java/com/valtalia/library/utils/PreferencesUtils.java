/*
 * Thin static reads and writes on the default SharedPreferences of the context held by WkqLibrary,
 * which must be set before the first call.
 */
package com.valtalia.library.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valtalia.library.WkqLibrary;

/**
 * The app's default SharedPreferences. Missing values read as "", -1 and false.
 */
public class PreferencesUtils {

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        // A stored -1 reads the same as a missing key.
        return preferences().getLong(key, -1);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(WkqLibrary.getContext());
    }
}
