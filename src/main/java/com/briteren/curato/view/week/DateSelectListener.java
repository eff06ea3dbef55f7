/*
 * Callback through which a CalendarView_Week reports taps and week changes. WeekCalendar
 * implements it and forwards both to its ScheduleLayout.
 */
package com.briteren.curato.view.week;

import com.briteren.curato.view.calendar.CalendarDate;

/**
 * Events of a CalendarView_Week: a tapped day, and the row showing another week (isPrevious /
 * isNext tell the direction; date is the week's first day). isSelected says whether the day is
 * today, or for a week whether it holds today with today (or nothing) selected.
 */
public interface DateSelectListener {
    void onDateClick(CalendarDate date, boolean isSelected);

    void onDateChanged(CalendarDate date, boolean isSelected, boolean isPrevious, boolean isNext);
}
