/*
 * Wires an UpdateRangeView to RuleUpdateModel. The constructor registers the presenter with the
 * view, and updateRange forwards the edited draft and its rule id to the model. It also passes a
 * new RuleUpdateCallback holding this presenter to carry the reply back.
 */
package com.briteren.curato.ui.ruleupdate;

import android.content.Context;

public class RuleUpdatePresenter implements UpdateRangeContract.UpdateRangePresenter {

    /**
     * Package-private, so classes of this package can reach the view.
     */
    UpdateRangeContract.UpdateRangeView view;

    private RuleUpdateModel model;

    public RuleUpdatePresenter(UpdateRangeContract.UpdateRangeView view, RuleUpdateModel model) {
        this.view = view;
        this.model = model;
        // The view must be non-null; it receives its presenter before any update can start.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * The arguments come in the screen's order; the model takes them in the request's order.
     */
    @Override
    public void updateRange(Context context, String ruleId, String ruleName, String ruleType, String weekDay,
                            String recordWay, String userId, String lateLeastTime, String lateMaxTime,
                            String leaveLeastTime, String attendanceApply, String ruleWorkTime, String leaveMaxTime,
                            String recordLimitTime, String sRecordTime, String eRecordTime, String confirm,
                            String schedule) {
        // As in the create flow, leaveMaxTime moves from after ruleWorkTime to after
        // leaveLeastTime, and ruleId stays right after the context.
        model.updateRule(context, ruleId, ruleName, ruleType, weekDay, recordWay, userId, lateLeastTime,
                lateMaxTime, leaveLeastTime, leaveMaxTime, attendanceApply, ruleWorkTime, recordLimitTime,
                sRecordTime, eRecordTime, confirm, schedule, new RuleUpdateCallback(this));
    }
}
