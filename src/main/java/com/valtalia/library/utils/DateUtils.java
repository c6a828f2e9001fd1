/*
 * Turns timestamps into display text. longToString formats with any pattern, and getChatTime picks
 * one of four patterns by comparing the time's calendar day with today and yesterday.
 */
package com.valtalia.library.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds in the device's time zone.
 */
public class DateUtils {

    public static String longToString(long millis, String pattern) {
        // A new formatter per call keeps calls from different threads from sharing one.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Chat-style time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" earlier this year and
     * "yyyy-MM-dd" in other years.
     */
    public static String getChatTime(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day of year rolls into the previous year, so on 1 January a time on 31
        // December still counts as yesterday.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(time, today)) {
            return longToString(millis, "HH:mm");
        }
        if (sameDay(time, yesterday)) {
            return "昨天 " + longToString(millis, "HH:mm");
        }
        if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return longToString(millis, "MM-dd HH:mm");
        }
        return longToString(millis, "yyyy-MM-dd");
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
