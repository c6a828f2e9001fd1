package com.valtalia.reddog.utils;

public class DataKit {

    /**
     * True when the text is null or empty after trimming.
     */
    public static boolean checkNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
