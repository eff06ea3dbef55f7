/*
 * Wires a SetRangeView to CreateAttendanceRuleModel. The constructor registers the presenter with
 * the view, so building the presenter is enough to connect the screen. createRange then hands the
 * draft to the model with a fresh CreateAttendanceRuleAdapter that holds this presenter.
 */
package com.briteren.curato.ui.rulecreate;

import android.content.Context;

public class SetRangePresenterImpl implements SetRangeContract.SetRangePresenter {

    /**
     * Package-private, so classes of this package can reach the view.
     */
    SetRangeContract.SetRangeView view;

    private CreateAttendanceRuleModel model;

    public SetRangePresenterImpl(SetRangeContract.SetRangeView view, CreateAttendanceRuleModel model) {
        this.view = view;
        this.model = model;
        // Needs a non-null view, which gets its presenter here, before any save can be triggered.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * The arguments come in the screen's order; the model takes them in the request's order.
     */
    @Override
    public void createRange(Context context, String ruleName, String ruleType, String weekDay, String recordWay,
                            String userId, String lateLeastTime, String lateMaxTime, String leaveLeastTime,
                            String attendanceApply, String ruleWorkTime, String leaveMaxTime, String recordLimitTime,
                            String sRecordTime, String eRecordTime, String confirm, String schedule) {
        // leaveMaxTime moves from after ruleWorkTime to after leaveLeastTime, and every other
        // argument keeps its place. A new adapter is made for each save.
        model.createAttendanceRule(context, ruleName, ruleType, weekDay, recordWay, userId, lateLeastTime,
                lateMaxTime, leaveLeastTime, leaveMaxTime, attendanceApply, ruleWorkTime, recordLimitTime,
                sRecordTime, eRecordTime, confirm, schedule, new CreateAttendanceRuleAdapter(this));
    }
}
