/*
 * Turns the screen's load and delete calls into AttendanceRuleModel requests. Each call pairs the
 * request with a new adapter that sends the success string back to the registered view.
 */
package com.briteren.curato.ui.attendancerule;

import android.content.Context;

public class AttendanceRuleController implements AttendanceRuleContract.AttendanceRuleView {

    private AttendanceRuleModel model;
    /**
     * Package-private so GetAttendanceRuleAdapter and DeleteAttendanceRuleAdapter can read it when
     * a response arrives.
     */
    AttendanceRuleContract.AttendanceRulePresenter view;

    public AttendanceRuleController(AttendanceRuleContract.AttendanceRulePresenter view,
                                    AttendanceRuleModel model) {
        this.view = view;
        this.model = model;
        // The controller hands itself to the view in the constructor, so the view can issue
        // requests as soon as construction finishes.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getAttendanceRule(Context context, String id) {
        // A fresh adapter is made per call; it holds this controller and only reaches the view
        // when the response comes back.
        model.getAttendanceRule(context, id, new GetAttendanceRuleAdapter(this));
    }

    @Override
    public void deleteAttendanceRule(Context context, String id) {
        model.deleteAttendanceRule(context, id, new DeleteAttendanceRuleAdapter(this));
    }
}
