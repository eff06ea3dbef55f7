/*
 * Chosen for each cell when a month is laid out; DayCell.draw picks its colors from it.
 */
package com.briteren.curato.view.calendar;

/**
 * State of a day cell in the month and week calendars: an ordinary day, today, or the tapped day.
 */
public enum CellState {
    CURRENT_MONTH_DAY, TODAY, CLICK_DAY
}
