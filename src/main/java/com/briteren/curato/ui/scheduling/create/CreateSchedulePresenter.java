/*
 * Connects the create-shift view to CreateScheduleModel. The constructor registers this presenter
 * through setPresenter. createSchedule forwards the department, name and times to the model,
 * together with a result callback that shows the response.
 */
package com.briteren.curato.ui.scheduling.create;

import android.content.Context;

public class CreateSchedulePresenter implements CreateScheduleContract.Presenter {

    CreateScheduleContract.View2 view;

    private CreateScheduleModel model;

    public CreateSchedulePresenter(CreateScheduleContract.View2 view,
                                   CreateScheduleModel model) {
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void createSchedule(Context context, String departmentId,
                               String ruleName, String sTime, String eTime, String sRestTime,
                               String eRestTime) {
        // ruleName is passed on as the model's scheduleName, and sTime, eTime, sRestTime and
        // eRestTime keep their positions.
        model.createSchedule(context, departmentId, ruleName, sTime, eTime, sRestTime, eRestTime,
                new CreateScheduleResultCallback(this));
    }
}
