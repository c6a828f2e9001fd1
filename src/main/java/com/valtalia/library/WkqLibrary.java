package com.valtalia.library;

import android.content.Context;

import com.valtalia.library.http.BaseSubscriber;

/**
 * Entry point of the library. The application calls init once; the rest of the library reads the
 * application context, the server's base URL, the debug flag and the global HTTP error listener
 * from here.
 */
public class WkqLibrary {

    private static Context sContext;
    private static String sBaseUrl = "";
    private static boolean sDebug;
    private static BaseSubscriber.OnHttpErrorListener sHttpErrorListener;

    public static void init(Context context, String baseUrl) {
        sContext = context.getApplicationContext();
        sBaseUrl = baseUrl;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setHttpErrorListener(BaseSubscriber.OnHttpErrorListener listener) {
        sHttpErrorListener = listener;
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static BaseSubscriber.OnHttpErrorListener getHttpErrorListener() {
        return sHttpErrorListener;
    }
}
