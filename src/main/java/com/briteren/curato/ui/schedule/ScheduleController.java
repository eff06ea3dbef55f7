/*
 * Forwards shift update and delete calls to ScheduleModel. Each call attaches its own adapter
 * type, so update responses reach showUpdateResult and delete responses reach showDeleteResult on
 * the registered view.
 */
package com.briteren.curato.ui.schedule;

import android.content.Context;

public class ScheduleController implements ScheduleContract.ScheduleView {

    private ScheduleModel model;
    ScheduleContract.SchedulePresenter view;

    public ScheduleController(ScheduleContract.SchedulePresenter view,
                              ScheduleModel model) {
        this.view = view;
        this.model = model;
        // Registers with the view during construction, before any request can be issued.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void updateSchedule(Context context, String departmentId, String id, String scheduleName,
                               String sTime, String eTime, String sRestTime, String eRestTime) {
        // Arguments keep the contract's order, with UpdateScheduleAdapter appended last as the
        // callback.
        model.updateSchedule(context, departmentId, id, scheduleName, sTime, eTime, sRestTime, eRestTime, new UpdateScheduleAdapter(this));
    }

    @Override
    public void deleteSchedule(Context context, String id) {
        // DeleteScheduleAdapter routes the result to showDeleteResult instead of showUpdateResult.
        model.deleteSchedule(context, id, new DeleteScheduleAdapter(this));
    }
}
