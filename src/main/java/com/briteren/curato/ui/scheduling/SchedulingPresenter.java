/*
 * Connects the scheduling view to SchedulingModel. The constructor registers this presenter
 * through setPresenter. submitSchedule then forwards the department and month to the model,
 * together with the view's schedule view and a SchedulingResultCallback that shows the loaded
 * list.
 */
package com.briteren.curato.ui.scheduling;

import android.content.Context;

public class SchedulingPresenter implements SchedulingContract.Presenter {

    SchedulingContract.View2 view;

    private SchedulingModel model;

    public SchedulingPresenter(SchedulingContract.View2 schedulingView,
                               SchedulingModel model) {
        this.view = schedulingView;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void submitSchedule(Context context, String departmentId, String month) {
        model.loadDepartmentSchedule(context, departmentId, month, view.getScheduleView(),
                new SchedulingResultCallback(this));
    }
}
