/*
 * Holds and draws the seven DayCells of one grid row. Row 0 also sets the view's cell sizes for
 * the whole grid before its cells draw, so a row drawn before row 0 in a pass would use the
 * previous sizes.
 */
package com.briteren.curato.view.calendar;

import android.graphics.Canvas;

import com.briteren.curato.bean.date.MonthDayBean;
import com.briteren.curato.db.dao.MonthDayDao;
import com.briteren.curato.view.date.DateUtils;

import java.util.Map;

/**
 * One row of a month CalendarView: seven cells, null where the month has no day.
 */
class WeekRow {
    private static final int WEEK_DAYS = 7;

    final CalendarView view;
    final int row;
    DayCell[] cells = new DayCell[WEEK_DAYS];

    WeekRow(CalendarView view, int row) {
        this.view = view;
        this.row = row;
    }

    void draw(Canvas canvas) {
        if (row == 0 && CalendarView.currentDate != null) {
            // The grid has 4, 5 or 6 rows, as many as the month needs, sharing the view's height
            // (the same sizes the view's touch handling uses).
            int filled = DateUtils.daysInMonth(CalendarView.currentDate.year, CalendarView.currentDate.month)
                    + DateUtils.firstWeekdayOfMonth(CalendarView.currentDate.year, CalendarView.currentDate.month);
            // Ceiling division by 7. E.g. 31 days with a first-day offset of 5 fill 36 cells and
            // give 6 rows, while 28 days at offset 0 give 4.
            int rows = Math.max(4, (filled + WEEK_DAYS - 1) / WEEK_DAYS);
            view.cellWidth = view.width / WEEK_DAYS;
            view.cellHeight = (float) view.height / rows;
        }
        // The days' marks, as the calendar page stored them from the server's month data.
        Map<String, MonthDayBean> marks = MonthDayDao.getInstance().getAll();
        for (DayCell cell : cells) {
            // Null cells are the blank slots before the month's first day and after its last.
            if (cell != null) {
                cell.draw(canvas, marks);
            }
        }
    }
}
