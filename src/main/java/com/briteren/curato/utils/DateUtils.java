/*
 * Parses a start and an end time in one of three layouts and checks the current clock against that
 * window, stretching a plain-date end to the last millisecond of its day.
 */
package com.briteren.curato.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Validity window checks for the kiosk's ads; other date helpers are in DateUtils2 and
 * DateTimeUtils.
 */
public class DateUtils {

    /**
     * True when now lies between start and end, both included. Each time is "yyyy-MM-dd HH:mm:ss",
     * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; a plain date as end counts to the end of that day. A
     * missing or unreadable time gives false.
     */
    public static boolean isWithinRange(String start, String end) {
        Date begin = parse(start);
        Date finish = parse(end);
        if (begin == null || finish == null) {
            return false;
        }
        // Ten characters is the length of "yyyy-MM-dd", so only a plain date is extended.
        if (end.trim().length() <= 10) {
            // Adds 86,400,000 ms minus 1, which moves midnight to 23:59:59.999 of the same day.
            finish = new Date(finish.getTime() + 24 * 60 * 60 * 1000L - 1);
        }
        long now = System.currentTimeMillis();
        // Compared in epoch milliseconds, with both ends inclusive.
        return now >= begin.getTime() && now <= finish.getTime();
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // SimpleDateFormat.parse(String) may stop before the end of the text, so "yyyy-MM-dd"
        // alone would accept a full time and drop it; the longer patterns are tried first for that
        // reason.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // A new formatter is made per try because SimpleDateFormat is not thread-safe;
                // times are read in the default time zone.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient parsing rejects values such as month 13 instead of rolling them
                // over.
                format.setLenient(false);
                return format.parse(time.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
