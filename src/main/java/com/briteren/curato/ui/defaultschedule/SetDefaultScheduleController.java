/*
 * Passes the screen's default-schedule submission to SetDefaultScheduleModel with a new
 * SetDefaultScheduleAdapter. The adapter carries the server's success string back to the view
 * through this controller's view field.
 */
package com.briteren.curato.ui.defaultschedule;

import android.content.Context;

public class SetDefaultScheduleController implements SetDefaultScheduleContract.SetDefaultScheduleView {

    private SetDefaultScheduleModel model;
    /**
     * Package-private so SetDefaultScheduleAdapter can reach the view on success.
     */
    SetDefaultScheduleContract.SetDefaultSchedulePresenter view;

    public SetDefaultScheduleController(SetDefaultScheduleContract.SetDefaultSchedulePresenter view,
                                        SetDefaultScheduleModel model) {
        this.view = view;
        this.model = model;
        // Registration happens in the constructor, so the view holds this controller before any
        // request can start.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setDefaultSchedule(Context context, String departmentId, String mon, String tue, String wed,
                                   String thu, String fri, String sat, String sun) {
        // Argument order is kept exactly as received, Monday first, with the adapter appended as
        // the final callback.
        model.setDefaultSchedule(context, departmentId, mon, tue,
                wed, thu, fri, sat, sun, new SetDefaultScheduleAdapter(this));
    }
}
