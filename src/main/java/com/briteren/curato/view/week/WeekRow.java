/*
 * Sizes the cells so one row spans the whole view, then draws its DayCells.
 */
package com.briteren.curato.view.week;

import android.graphics.Canvas;

/**
 * The row of seven days of a CalendarView_Week.
 */
class WeekRow {
    private static final int WEEK_DAYS = 7;

    final CalendarView_Week view;
    final int row;
    /**
     * Up to seven cells. Slots left null are skipped when drawing.
     */
    DayCell[] cells = new DayCell[WEEK_DAYS];

    WeekRow(CalendarView_Week view, int row) {
        this.view = view;
        this.row = row;
    }

    void drawCells(Canvas canvas) {
        // One row fills the view: the same cell size the view's touch handling uses.
        view.cellWidth = view.viewWidth / WEEK_DAYS;
        view.cellHeight = view.viewHeight;
        for (DayCell cell : cells) {
            if (cell != null) {
                cell.draw(canvas);
            }
        }
    }
}
