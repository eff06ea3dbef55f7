/*
 * Connects the attendance rule view and model. The constructor registers this presenter through
 * setPresenter. loadRule sends the model request with a result callback that passes the rule text
 * to the view.
 */
package com.briteren.curato.ui.scheduling.attendancerule;

import android.content.Context;

public class AttendanceRulePresenter implements AttendanceRuleContract.Presenter {

    AttendanceRuleContract.View2 view;

    private AttendanceRuleModel model;

    public AttendanceRulePresenter(AttendanceRuleContract.View2 view,
                                   AttendanceRuleModel model) {
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRule(Context context) {
        model.loadRule(context, new AttendanceRuleResultCallback(this));
    }
}
