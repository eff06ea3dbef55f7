/*
 * Builds four month CalendarViews, hands them to a CustomViewPagerAdapter and starts at
 * START_POSITION. A CalendarViewPagerLisenter handles page turns. CalendarView callbacks arrive
 * through CalendarCallback and are passed to the ScheduleLayout, which moves the week calendar to
 * match. The page on screen is found by taking the pager position modulo four.
 */
package com.briteren.curato.view_calendar.schedule;

import android.content.Context;

import com.briteren.curato.view.MonthViewPager;
import com.briteren.curato.view.calendar.CalendarCallback;
import com.briteren.curato.view.calendar.CalendarDate;
import com.briteren.curato.view.calendar.CalendarView;
import com.briteren.curato.view.calendar.CalendarViewPagerLisenter;
import com.briteren.curato.view.calendar.CustomViewPagerAdapter;

/**
 * The month calendar of a ScheduleLayout: an endless pager of month CalendarViews. Swiping turns
 * the month; taps and month changes go to the ScheduleLayout.
 */
public class MonthCalendar extends MonthViewPager implements CalendarCallback {

    /**
     * The page the pager starts on; CalendarViewPagerLisenter compares the first change with it.
     */
    static final int START_POSITION = 498;

    private final ScheduleLayout layout;
    /**
     * Shared with the adapter. The page at position p is taken to be views[p % 4].
     */
    private final CalendarView[] views;

    MonthCalendar(Context context, ScheduleLayout layout) {
        super(context);
        this.layout = layout;
        // Four views, so the three pages kept alive never share one.
        views = new CalendarView[4];
        for (int i = 0; i < views.length; i++) {
            views[i] = new CalendarView(context, CalendarView.MODE_NORMAL, this);
        }
        CustomViewPagerAdapter<CalendarView> adapter = new CustomViewPagerAdapter<>(views);
        setAdapter(adapter);
        setCurrentItem(START_POSITION, false);
        addOnPageChangeListener(new CalendarViewPagerLisenter(adapter));
    }

    /**
     * The month page on screen.
     */
    public CalendarView getCurrentMonthView() {
        // Example: at START_POSITION 498, 498 % 4 = 2, so the page on screen is views[2].
        return views[getCurrentItem() % views.length];
    }

    /**
     * Shows and selects today, as if it had been tapped.
     */
    public void setTodayToView() {
        // CalendarDate's months run 1 to 12 and jumpToDate takes 0 to 11, hence the minus one.
        // Going through jumpToDate also stores the selection and moves the week calendar.
        CalendarDate today = new CalendarDate();
        layout.jumpToDate(today.year, today.month - 1, today.day);
    }

    /**
     * Shows date's month on the current page, without telling the listener.
     */
    void showDate(CalendarDate date) {
        // Only the page on screen is given the date.
        getCurrentMonthView().setDate(date.year, date.month, date.day);
    }

    @Override
    public void onDaySelected(CalendarDate date, boolean isToday) {
        // isToday is dropped. true marks the tap as coming from the month calendar, so the layout
        // moves the week calendar instead of this one.
        layout.onDaySelected(date, true);
    }

    @Override
    public void onPageUpdated(CalendarView view, CalendarDate date, boolean isToday, boolean fromPrevious, boolean fromNext) {
        // Only the date is passed on. The view and the direction flags are not used.
        layout.onPageChanged(date);
    }
}
