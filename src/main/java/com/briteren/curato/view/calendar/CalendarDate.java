/*
 * A mutable value holder whose public fields are shared by the calendar views and their callbacks.
 * The no-argument constructor reads today from Calendar, the static helpers build days of the same
 * or the following month, and toString formats the date through DateUtils.
 */
package com.briteren.curato.view.calendar;

import com.briteren.curato.view.date.DateUtils;

import java.util.Calendar;

/**
 * A day of the calendars: year, month (1 to 12) and day of month. weekday is the column (0 for
 * Sunday to 6) the day was tapped in, set by the calendar views.
 */
public class CalendarDate {

    public int year;
    public int month;
    public int day;
    public int weekday;

    /**
     * Today.
     */
    public CalendarDate() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts January as 0, so 1 is added to keep months in the range 1 to 12.
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting 1 gives the column
        // index 0 to 6.
        this.weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * weekday stays 0 here until a view sets it.
     */
    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The given day of date's month.
     */
    public static CalendarDate ofDay(CalendarDate date, int day) {
        // day is not checked against the month's length, so day 31 of a 30-day month is kept as
        // given.
        return new CalendarDate(date.year, date.month, day);
    }

    /**
     * The given day of the month after date's month; December goes on to January of the next year.
     */
    public static CalendarDate ofNextMonthDay(CalendarDate date, int day) {
        // Example: month 12 of year Y with day 3 gives month 1 of year Y+1, day 3; any other month
        // just adds 1 and keeps the year. As in ofDay, day is not checked against the new month's
        // length.
        if (date.month == 12) {
            return new CalendarDate(date.year + 1, 1, day);
        }
        return new CalendarDate(date.year, date.month + 1, day);
    }

    /**
     * "yyyy-MM-dd", e.g. "2024-03-05".
     */
    @Override
    public String toString() {
        return DateUtils.formatDate(year, month, day);
    }
}
