/*
 * Shows short toasts on the library's context, from text or a string resource id.
 */
package com.valtalia.library.utils;

import android.widget.Toast;

import com.valtalia.library.WkqLibrary;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(WkqLibrary.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * An int is taken as a resource id, not as text.
     */
    public static void show(int resId) {
        Toast.makeText(WkqLibrary.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
