package com.valtalia.reddog.utils;

import android.content.Context;

/**
 * Keeps the application context, set once from App.onCreate.
 */
public class ConditionsUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
