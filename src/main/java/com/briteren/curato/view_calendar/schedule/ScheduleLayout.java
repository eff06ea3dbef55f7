/*
 * Builds its children top to bottom in the constructor and owns the expanded flag that decides
 * which calendar is visible. Both calendars call back into it through onDaySelected and
 * onPageChanged. It then moves the other calendar with showDate and a repaint, and tells the
 * CalendarSelectListener with one subtracted from CalendarDate's month. jumpToDate is the entry
 * point from outside: it stores the selection in BaseApplication first, so both calendars paint
 * it, then reports a pick and a page change. After construction, setExpanded is the one place
 * where visibility and the handle text change.
 */
package com.briteren.curato.view_calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.view.calendar.CalendarDate;
import com.briteren.curato.view_calendar.CalendarSelectListener;

/**
 * A calendar above a list, built in code: a row of weekday names, the month calendar (expanded) or
 * the week calendar (collapsed), a handle that switches between the two, and the
 * ScheduleRecyclerView. Scrolling the list up collapses the calendar; the handle opens it again.
 * Picking a day in either calendar moves the other one to it. Days and page changes are reported to
 * the CalendarSelectListener with months 0 to 11; expanding and collapsing to the
 * ScheduleExpandListener.
 */
public class ScheduleLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Height of one calendar row in dp. The month calendar gets six rows (264 dp) and the week
     * calendar one (44 dp).
     */
    private static final int ROW_HEIGHT_DP = 44;

    private MonthCalendar monthCalendar;
    private WeekCalendar weekCalendar;
    private TextView handleView;
    private ScheduleRecyclerView recyclerView;
    /**
     * Starts true, matching the constructor, which shows the month calendar and hides the week
     * calendar.
     */
    private boolean expanded = true;
    private CalendarSelectListener calendarListener;
    private ScheduleExpandListener expandListener;

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));

        LinearLayout weekNames = new LinearLayout(context);
        for (String title : getResources().getStringArray(R.array.week_titles)) {
            TextView name = new TextView(context);
            // Titles longer than three characters are cut to their first three. Each name gets an
            // equal share of the width through weight 1.
            name.setText(title.length() > 3 ? title.substring(0, 3) : title);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(getResources().getColor(R.color.secondTextColor));
            weekNames.addView(name, new LayoutParams(0, dp(28), 1));
        }
        addView(weekNames, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        monthCalendar = new MonthCalendar(context, this);
        // Six rows of 44 dp, the most weeks a month can span.
        addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP * 6)));

        weekCalendar = new WeekCalendar(context, this);
        // Hidden at first because expanded starts true.
        weekCalendar.setVisibility(GONE);
        addView(weekCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));

        handleView = new TextView(context);
        handleView.setGravity(Gravity.CENTER);
        handleView.setTextColor(getResources().getColor(R.color.secondTextColor));
        handleView.setOnClickListener(this);
        addView(handleView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(20)));

        recyclerView = new ScheduleRecyclerView(context);
        recyclerView.addOnScrollListener(new CollapseOnScrollListener(this));
        // Height 0 with weight 1, so the list takes whatever height is left under the calendar and
        // the handle.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // Sets the handle text for the first state. setExpanded returns early when the state
        // doesn't change, so it cannot be used for this.
        updateHandle();
    }

    private int dp(int value) {
        // Example: 44 dp at density 2.0 gives 88 px. The cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void updateHandle() {
        // One symbol while expanded and another while collapsed. This text is the handle's only
        // content.
        handleView.setText(expanded ? "\u25B2" : "\u25BC");
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return recyclerView;
    }

    public MonthCalendar getMonthCalendar() {
        return monthCalendar;
    }

    public WeekCalendar getWeekCalendar() {
        return weekCalendar;
    }

    public void setOnCalendarClickListener(CalendarSelectListener listener) {
        calendarListener = listener;
    }

    public void setOnCalendarScrollListener(ScheduleExpandListener listener) {
        expandListener = listener;
    }

    /**
     * Package-private, together with setExpanded, for CollapseOnScrollListener.
     */
    final boolean isExpanded() {
        return expanded;
    }

    /**
     * Shows the month calendar (true) or the week calendar (false) and tells the
     * ScheduleExpandListener.
     */
    final void setExpanded(boolean expanded) {
        // Returning early means the listener hears only real changes, so a run of scroll events
        // reports a collapse once.
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        monthCalendar.setVisibility(expanded ? VISIBLE : GONE);
        weekCalendar.setVisibility(expanded ? GONE : VISIBLE);
        updateHandle();
        if (expandListener != null) {
            expandListener.onExpandStateChanged(expanded);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap on the handle toggles between the month and the week calendar.
        setExpanded(!expanded);
    }

    /**
     * Selects the day (month 0 to 11), shows it in both calendars and reports it as picked.
     */
    public void jumpToDate(int year, int month, int day) {
        // The month comes in as 0 to 11 and is stored as 1 to 12. For example, (y, 0, 15) builds a
        // CalendarDate with month 1 and day 15.
        CalendarDate date = new CalendarDate(year, month + 1, day);
        // Stored before the repaints below, so cells that read BaseApplication.selectedDates, as
        // DayCell does, paint the new day.
        BaseApplication.selectDate(date);
        monthCalendar.showDate(date);
        weekCalendar.showDate(date);
        // showDate only changes the data. These calls repaint the pages on screen.
        monthCalendar.getCurrentMonthView().redraw();
        weekCalendar.getCurrentWeekView().invalidateView();
        if (calendarListener != null) {
            calendarListener.onDaySelected(year, month, day);
        }
        // The month shown changed, as after a swipe.
        onPageChanged(date);
    }

    /**
     * A day was tapped in the month calendar (fromMonth) or the week calendar; the other calendar
     * follows.
     */
    final void onDaySelected(CalendarDate date, boolean fromMonth) {
        // Only the calendar that was not tapped is moved and repainted.
        if (fromMonth) {
            weekCalendar.showDate(date);
            weekCalendar.getCurrentWeekView().invalidateView();
        } else {
            monthCalendar.showDate(date);
            monthCalendar.getCurrentMonthView().redraw();
        }
        if (calendarListener != null) {
            // CalendarDate months are 1 to 12, and the listener gets 0 to 11.
            calendarListener.onDaySelected(date.year, date.month - 1, date.day);
        }
    }

    final void onPageChanged(CalendarDate date) {
        if (calendarListener != null) {
            // The date's day goes out as startWeek. When called from jumpToDate, it is the picked
            // day.
            calendarListener.onPageChanged(date.year, date.month - 1, date.day);
        }
    }

    /**
     * Told when the calendar opens (true, month shown) or closes (false, week shown).
     */
    public interface ScheduleExpandListener {
        void onExpandStateChanged(boolean open);
    }
}
