// Stand-in for sunshinelibrary's ConvertUtils (replaces the library's unit helper): dp to pixels.
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;

public class ConvertUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
