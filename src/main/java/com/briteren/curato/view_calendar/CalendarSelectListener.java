/*
 * Callback through which a ScheduleLayout reports picked days and page turns. The layout converts
 * its calendars' 1-to-12 months to 0 to 11 before calling it.
 */
package com.briteren.curato.view_calendar;

/**
 * Events of a ScheduleLayout's calendar. Months are 0 to 11. onDaySelected: a day was picked.
 * onPageChanged: the calendar turned to another month or week; startWeek is the first day shown
 * (the day of the month's page, or the week's first day).
 */
public interface CalendarSelectListener {
    void onDaySelected(int year, int month, int day);

    void onPageChanged(int year, int month, int startWeek);
}
