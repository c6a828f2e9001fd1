// Stand-in for sunshinelibrary's ScreenUtils (replaces the library's screen helpers).
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtils {
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
