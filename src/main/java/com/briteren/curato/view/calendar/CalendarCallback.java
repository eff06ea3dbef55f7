/*
 * Listener contract between a CalendarView and its host; both methods receive CalendarDate values
 * with months counted from 1.
 */
package com.briteren.curato.view.calendar;

/**
 * Events of a month CalendarView: a tapped day, and the page showing another month (fromPrevious
 * / fromNext tell the direction). isToday says whether the day is today, or for a page whether it
 * is the current month with today (or nothing) selected. Months are 1 to 12.
 */
public interface CalendarCallback {
    void onDaySelected(CalendarDate date, boolean isToday);

    void onPageUpdated(CalendarView view, CalendarDate date, boolean isToday, boolean fromPrevious, boolean fromNext);
}
