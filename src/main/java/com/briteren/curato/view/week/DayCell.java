/*
 * Holds one cell's date, state and grid position, and paints it through its CalendarView_Week's
 * drawDot and drawCenteredText. It also checks the app-wide selection, so the first selected date
 * is highlighted whatever the cell's own state is.
 */
package com.briteren.curato.view.week;

import android.graphics.Canvas;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.view.calendar.CalendarDate;
import com.briteren.curato.view.calendar.CellState;

/**
 * One day of a CalendarView_Week, at a column (0 for Sunday). The tapped or selected day is drawn
 * white on a main-color dot, today in the main color, other days in the normal text color.
 */
class DayCell {
    final CalendarView_Week view;
    CalendarDate date;
    CellState state;
    int column;
    int row;

    DayCell(CalendarView_Week view, CalendarDate date, CellState state, int column, int row) {
        this.view = view;
        this.date = date;
        this.state = state;
        this.column = column;
        this.row = row;
    }

    void draw(Canvas canvas) {
        int textColor;
        // The highlight outranks today's color. Today, once tapped or selected, is drawn white on
        // the dot like any other day.
        if (state == CellState.CLICK_DAY || isSelectedDate()) {
            // selectPaint belongs to the view and is shared by every cell, so its color is set
            // each time before the dot is drawn.
            view.selectPaint.setColor(view.getResources().getColor(R.color.mainColor));
            view.drawDot(canvas, column, row, view.selectPaint);
            textColor = view.getResources().getColor(R.color.white);
        } else if (state == CellState.TODAY) {
            textColor = view.getResources().getColor(R.color.mainColor);
        } else {
            textColor = view.getResources().getColor(R.color.firstTextColor);
        }
        view.drawCenteredText(String.valueOf(date.day), column, row, canvas, textColor);
    }

    private boolean isSelectedDate() {
        // Only the first entry of BaseApplication.selectedDates counts. An empty list means no day
        // is highlighted this way.
        if (BaseApplication.selectedDates.isEmpty()) {
            return false;
        }
        CalendarDate selected = BaseApplication.selectedDates.get(0);
        // Compared field by field, so a different CalendarDate object for the same day still
        // matches.
        return selected.year == date.year && selected.month == date.month && selected.day == date.day;
    }
}
