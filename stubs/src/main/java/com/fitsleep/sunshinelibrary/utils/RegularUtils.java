// Stand-in for sunshinelibrary's RegularUtils (replaces the library's format checks): mainland mobile numbers.
package com.fitsleep.sunshinelibrary.utils;

import java.util.regex.Pattern;

public class RegularUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE.matcher(input).matches();
    }
}
