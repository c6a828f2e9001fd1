// Stand-in for sunshinelibrary's Logger (replaces the library's log helper): writes to Android's log.
package com.fitsleep.sunshinelibrary.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
