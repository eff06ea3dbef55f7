/*
 * Draws one day cell. Its state and the app-wide selected date decide the circle and number color,
 * then a dot is added from that day's mark, looked up by a yyyy-MM-dd key. Cells belong to a
 * WeekRow, which passes in the marks map once per row draw.
 */
package com.briteren.curato.view.calendar;

import android.graphics.Canvas;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.bean.date.MonthDayBean;

import java.util.Locale;
import java.util.Map;

/**
 * One day of a month CalendarView, at a column (0 for Sunday) and row of its grid. The tapped or
 * selected day is drawn white on a main-color circle, today in the main color, other days in the
 * normal text color. A day with a shift, a notice or an affair among the marks gets a dot under its
 * number.
 */
class DayCell {
    final CalendarView view;
    CalendarDate date;
    CellState state;
    int column;
    int row;

    DayCell(CalendarView view, CalendarDate date, CellState state, int column, int row) {
        this.view = view;
        this.date = date;
        this.state = state;
        this.column = column;
        this.row = row;
    }

    void draw(Canvas canvas, Map<String, MonthDayBean> marks) {
        int textColor;
        // The first entry of BaseApplication.selectedDates is drawn like a tapped day, whatever
        // this cell's state.
        if (state == CellState.CLICK_DAY || isSelectedDate()) {
            view.circlePaint.setColor(view.getResources().getColor(R.color.mainColor));
            view.drawCircleAt(canvas, column, row, view.circlePaint);
            textColor = view.getResources().getColor(R.color.white);
        } else if (state == CellState.TODAY) {
            textColor = view.getResources().getColor(R.color.mainColor);
        } else {
            textColor = view.getResources().getColor(R.color.firstTextColor);
        }
        view.drawTextAt(String.valueOf(date.day), column, row, canvas, textColor);
        // Locale.US keeps the key's digits ASCII whatever the device language. The month is
        // one-based here, as in CalendarUtils.
        MonthDayBean mark = marks.get(String.format(Locale.US, "%04d-%02d-%02d", date.year, date.month, date.day));
        // "1".equals(...) is false for null, so a mark whose statuses are missing gets no dot.
        if (mark != null && ("1".equals(mark.schedule_status) || "1".equals(mark.notice_status)
                || "1".equals(mark.affairs_status))) {
            // The dot takes the number's color, so it shows white inside the selection circle and
            // in the main color for today.
            view.decorPaint.setColor(textColor);
            canvas.drawCircle(view.cellWidth * (column + 0.5f), view.cellHeight * (row + 0.85f),
                    view.circleRadius / 6, view.decorPaint);
        }
    }

    private boolean isSelectedDate() {
        // An empty list means no date is selected.
        if (BaseApplication.selectedDates.isEmpty()) {
            return false;
        }
        CalendarDate selected = BaseApplication.selectedDates.get(0);
        return selected.year == date.year && selected.month == date.month && selected.day == date.day;
    }
}
