/*
 * Connects the calendar view to CalendarModel; each load hands the model a new listener that
 * forwards the outcome to this presenter's view.
 */
package com.briteren.curato.ui.calendar;

import android.content.Context;

public class CalendarPresenter implements CalendarContract.Presenter {
    private CalendarModel model;
    CalendarContract.View2 view;

    public CalendarPresenter(CalendarContract.View2 contact, CalendarModel model) {
        this.view = contact;
        // The model is set before the view gets this presenter, so a view that loads data inside
        // setPresenter finds it ready.
        this.model = model;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadMonthData(Context c, String month) {
        model.fetchMonthData(c, month, new MonthDataListener(this));
    }

    @Override
    public void loadDateInfo(Context c, boolean showDialog, String date) {
        model.fetchDateInfo(c, showDialog, date, new DateInfoListener(this));
    }
}
