/*
 * Scroll listener that a ScheduleLayout adds to its own list.
 */
package com.briteren.curato.view_calendar.schedule;

import android.support.v7.widget.RecyclerView;

/**
 * Collapses a ScheduleLayout's calendar to its week row when its list is scrolled up.
 */
class CollapseOnScrollListener extends RecyclerView.OnScrollListener {
    final ScheduleLayout layout;

    CollapseOnScrollListener(ScheduleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A positive dy means the content moved up. Downward scrolls leave the state alone, and
        // setExpanded is skipped when the calendar is already collapsed.
        if (dy > 0 && layout.isExpanded()) {
            layout.setExpanded(false);
        }
    }
}
