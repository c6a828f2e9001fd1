// Stand-in for sunshinelibrary's UtilSharedPreference (replaces the library's preference helpers): one private preferences file.
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilSharedPreference {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("sunshine_preferences", Context.MODE_PRIVATE);
    }

    public static String getStringValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static boolean getBooleanValue(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
