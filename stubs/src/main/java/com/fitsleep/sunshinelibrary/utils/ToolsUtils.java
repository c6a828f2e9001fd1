// Stand-in for sunshinelibrary's ToolsUtils (replaces the library's app-info helpers): the app's versionName.
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ToolsUtils {
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
