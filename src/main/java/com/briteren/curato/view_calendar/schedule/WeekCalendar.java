/*
 * Keeps four CalendarView_Weeks behind a CustomViewPagerAdapter, starting at
 * MonthCalendar.START_POSITION, and finds the page on screen by position modulo four. showDate
 * computes the Sunday that begins a date's week and gives it to every page. DateSelectListener
 * callbacks go to the ScheduleLayout marked as not from the month calendar. The constructor calls
 * showDate with a new CalendarDate, so the week row is filled before the layout first shows it.
 */
package com.briteren.curato.view_calendar.schedule;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.briteren.curato.view.calendar.CalendarDate;
import com.briteren.curato.view.calendar.CustomViewPagerAdapter;
import com.briteren.curato.view.week.CalendarView_Week;
import com.briteren.curato.view.week.CalendarView_Week_PagerLisenter;
import com.briteren.curato.view.week.DateSelectListener;

import java.util.Calendar;

/**
 * The week calendar of a ScheduleLayout (shown while it is collapsed): an endless pager of
 * CalendarView_Weeks, each showing Sunday to Saturday. Swiping turns the week; taps and week
 * changes go to the ScheduleLayout.
 */
public class WeekCalendar extends ViewPager implements DateSelectListener {

    private final ScheduleLayout layout;
    private final CalendarView_Week[] views;

    WeekCalendar(Context context, ScheduleLayout layout) {
        super(context);
        this.layout = layout;
        views = new CalendarView_Week[4];
        for (int i = 0; i < views.length; i++) {
            views[i] = new CalendarView_Week(context, CalendarView_Week.MODE_WEEK, this);
        }
        CustomViewPagerAdapter<CalendarView_Week> adapter = new CustomViewPagerAdapter<>(views);
        setAdapter(adapter);
        // Shares MonthCalendar's start position, so both pagers begin at the same index and on
        // views[2].
        setCurrentItem(MonthCalendar.START_POSITION, false);
        addOnPageChangeListener(new CalendarView_Week_PagerLisenter(adapter));
        showDate(new CalendarDate());
    }

    /**
     * The week page on screen.
     */
    public CalendarView_Week getCurrentWeekView() {
        return views[getCurrentItem() % views.length];
    }

    /**
     * Shows the week (from its Sunday) that holds date, without telling the listener.
     */
    void showDate(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so the instance holds only the given day at midnight, with
        // no leftover time.
        calendar.clear();
        // CalendarDate months are 1 to 12, and Calendar's run 0 to 11.
        calendar.set(date.year, date.month - 1, date.day);
        // Calendar.SUNDAY is 1 and DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this steps
        // back 0 to 6 days. A Wednesday (4) goes back 3 days. add() carries over month and year
        // boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        int year = calendar.get(Calendar.YEAR);
        // Converted back to 1 to 12, as the other CalendarDate values use.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The week start is shared by all pages; each page rebuilds its row from it.
        for (CalendarView_Week view : views) {
            view.setDate(year, month, day);
        }
    }

    @Override
    public void onDateClick(CalendarDate date, boolean isSelected) {
        // isSelected is dropped. false marks the tap as coming from the week calendar, so the
        // layout moves the month calendar.
        layout.onDaySelected(date, false);
    }

    @Override
    public void onDateChanged(CalendarDate date, boolean isSelected, boolean isPrevious, boolean isNext) {
        // The week's first day is reported as the page change.
        layout.onPageChanged(date);
    }
}
