package com.valtalia.reddog.utils;

import android.app.Activity;
import android.content.Context;

import com.valtalia.library.utils.ToastUtils;

/**
 * The app's default handling of failed server calls (set as the library's error listener in App).
 */
public class HttpErrorUtils {

    /**
     * The request did not get through or its reply could not be read.
     */
    public static void onError(Context context, Throwable e) {
        ToastUtils.show("网络连接失败");
    }

    /**
     * The server answered with an error code: shows its message.
     */
    public static void onFail(Activity activity, String code, String msg) {
        ToastUtils.show(msg);
    }
}
