/*
 * Writes debug-level log lines only while the library's debug flag is on; a null msg is logged as
 * "null".
 */
package com.valtalia.library.utils;

import android.util.Log;

import com.valtalia.library.WkqLibrary;

/**
 * Debug log, written only after WkqLibrary.setDebug(true).
 */
public class Logger {

    public static void show(String tag, String msg) {
        if (WkqLibrary.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
