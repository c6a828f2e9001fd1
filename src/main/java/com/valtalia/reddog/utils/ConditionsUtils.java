package com.valtalia.reddog.utils;

import android.content.Context;

/**
 * Called once from App.onCreate. Nothing in the app reads a context back from here, so it keeps none.
 */
public class ConditionsUtils {

    public static void init(Context ctx) {
    }
}
