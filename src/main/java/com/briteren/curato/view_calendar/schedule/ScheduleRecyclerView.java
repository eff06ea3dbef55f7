/*
 * A plain RecyclerView subclass with both standard constructors, which ScheduleLayout creates in
 * code and hands out through getSchedulerRecyclerView.
 */
package com.briteren.curato.view_calendar.schedule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list under a ScheduleLayout's calendar; its screen gives it the layout manager and adapter.
 */
public class ScheduleRecyclerView extends RecyclerView {

    public ScheduleRecyclerView(Context context) {
        super(context);
    }

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
