/*
 * The public helpers take date strings, parse them leniently into Calendars in the default time
 * zone, and format results back as yyyy-MM-dd. Null or unparseable input falls back to today for
 * the week and weekday methods, and gives false for isToday. The week methods share weekDay, which
 * counts weeks from Monday, so a Sunday belongs to the week that ends on it.
 */
package com.briteren.curato.view.date2;

import android.content.Context;

import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DateUtils2;
import com.briteren.curato.view.date.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Week ranges and weekday names for the report and sign-in screens; today's date parts are in
 * view.date.DateUtils. Dates are "yyyy-MM-dd" ("yyyy-M-d" is read too).
 */
public class DateHelper {

    private static final String[] WEEK_NAMES_CN = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_NAMES_EN = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    public static Calendar getNow() {
        return Calendar.getInstance();
    }

    /**
     * Today plus days (negative for the past).
     */
    public static Calendar getCalendarOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        // add rolls over months and years, so -1 on the first of a month gives the last day of the
        // month before.
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    /**
     * This month as "yyyy-MM".
     */
    public static String getYearMonth() {
        return DateUtils.formatYearMonth(DateUtils.currentYear(), DateUtils.currentMonth());
    }

    public static boolean isToday(String date) {
        Calendar calendar = parse(date);
        // The parsed date is reformatted as yyyy-MM-dd before the string comparison, so unpadded
        // input is compared in padded form.
        return calendar != null && format(calendar).equals(DateUtils.formatToday());
    }

    /**
     * Monday of the week (Monday to Sunday) that holds date.
     */
    public static String getWeekMonday(String date) {
        return weekDay(date, 0, Calendar.MONDAY);
    }

    /**
     * Sunday of the week (Monday to Sunday) that holds date.
     */
    public static String getWeekSunday(String date) {
        return weekDay(date, 0, Calendar.SUNDAY);
    }

    /**
     * Monday of the week before the one that holds date.
     */
    public static String getLastWeekMonday(String date) {
        return weekDay(date, -1, Calendar.MONDAY);
    }

    /**
     * Sunday of the week before the one that holds date.
     */
    public static String getLastWeekSunday(String date) {
        return weekDay(date, -1, Calendar.SUNDAY);
    }

    public static String getTodayWeekName(Context context) {
        return getWeekNameOfDate(context, DateUtils.formatToday(), 0);
    }

    /**
     * The weekday of date in the app's language; style 1 gives the short name (周一 / Mon), any other
     * value the full name (星期一 / Monday).
     */
    public static String getWeekNameOfDate(Context context, String date, int style) {
        boolean english = AppUtils.isNotChineseLanguage(context);
        if (style == 1) {
            // The short names get the raw string, without parse's fallback to today.
            return english ? DateUtils2.getEnglishWeekdayName(date) : DateUtils2.getChineseWeekdayName(date);
        }
        Calendar calendar = parse(date);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches the Sunday-first order
        // of both arrays.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return english ? WEEK_NAMES_EN[index] : WEEK_NAMES_CN[index];
    }

    private static String weekDay(String date, int weekOffset, int dayOfWeek) {
        Calendar calendar = parse(date);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // A week offset of -1 moves back seven days before the weekday is worked out.
        calendar.add(Calendar.WEEK_OF_YEAR, weekOffset);
        // Steps back to the week's Monday, then forward to the wanted day.
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // (DAY_OF_WEEK + 5) % 7 counts days since Monday: Monday 0, Wednesday 2, Sunday 6. A
        // Sunday input therefore steps back six days to its Monday, and getWeekSunday then lands
        // on that same Sunday.
        calendar.add(Calendar.DATE, -fromMonday);
        // The same mapping for the target day: MONDAY gives 0 and SUNDAY gives 6.
        int toDay = (dayOfWeek + 5) % 7;
        calendar.add(Calendar.DATE, toDay);
        return format(calendar);
    }

    private static Calendar parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            // Single-letter month and day fields also read two digits, so both yyyy-M-d and
            // yyyy-MM-dd parse. A new formatter is made per call because SimpleDateFormat keeps
            // internal state.
            Date parsed = new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        } catch (ParseException e) {
            // Callers treat null as unparseable.
            return null;
        }
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
