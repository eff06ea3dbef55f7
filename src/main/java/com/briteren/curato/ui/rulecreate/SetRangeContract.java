/*
 * Declares the view and presenter of the rule editor's save step. The presenter takes every draft
 * field plus confirm and schedule, and the view hears back with a message or an ErrorBean.
 */
package com.briteren.curato.ui.rulecreate;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Creating an attendance rule from the whole draft, on the rule editor's last step (members).
 */
public interface SetRangeContract {

    interface SetRangeView extends BaseView<BasePresenter> {
        void onSaveSuccess(String msg);

        /**
         * error carries the server's code; 5 means a conflict that can be sent again with confirm.
         */
        void onSaveFailed(ErrorBean error);
    }

    interface SetRangePresenter extends BasePresenter {
        /**
         * Unlike the model, this takes leaveMaxTime after ruleWorkTime, so callers must follow
         * this order and not the request's.
         */
        void createRange(Context context, String ruleName, String ruleType, String weekDay, String recordWay,
                         String userId, String lateLeastTime, String lateMaxTime, String leaveLeastTime,
                         String attendanceApply, String ruleWorkTime, String leaveMaxTime, String recordLimitTime,
                         String sRecordTime, String eRecordTime, String confirm, String schedule);
    }
}
