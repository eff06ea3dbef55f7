/*
 * Day, month and week tests of CalendarDate values against the current date. Each method builds
 * its own "now" on every call, so results follow the clock, and all of them return false for null.
 */
package com.briteren.curato.view.calendar;

import java.util.Calendar;

/**
 * Date checks of the calendar views. Month lengths and weekdays come from view.date.DateUtils.
 */
public class CalendarUtils {

    public static boolean isToday(CalendarDate date) {
        // Compared field by field, so only the year, month and day count, never the time of day.
        CalendarDate today = new CalendarDate();
        return date != null && date.year == today.year && date.month == today.month && date.day == today.day;
    }

    /**
     * Whether date's month is the current month, the one that holds today's mark.
     */
    public static boolean isMarked(CalendarDate date) {
        CalendarDate today = new CalendarDate();
        return date != null && date.year == today.year && date.month == today.month;
    }

    /**
     * Whether the week that starts on date holds today.
     */
    public static boolean isCurrentWeek(CalendarDate date) {
        if (date == null) {
            return false;
        }
        Calendar start = Calendar.getInstance();
        start.clear();
        // Calendar months are zero-based while CalendarDate.month is one-based, hence the minus
        // one. clear() zeroes the time, so both calendars sit at midnight.
        start.set(date.year, date.month - 1, date.day);
        Calendar today = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        todayStart.clear();
        todayStart.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Rounding absorbs days of 23 or 25 hours around daylight-saving changes. E.g. a date
        // three days before today gives 3 and true, while a date after today gives a negative
        // count and false.
        long days = Math.round((todayStart.getTimeInMillis() - start.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
        return days >= 0 && days < 7;
    }
}
