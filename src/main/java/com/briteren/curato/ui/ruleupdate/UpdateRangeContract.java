/*
 * Declares the view and presenter for saving an edited rule. updateRange takes the rule id
 * followed by the same draft fields as creation, and the view learns the result through a message
 * or an ErrorBean.
 */
package com.briteren.curato.ui.ruleupdate;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Saving an edited attendance rule (found by its id) with the whole draft.
 */
public interface UpdateRangeContract {

    interface UpdateRangeView extends BaseView<BasePresenter> {
        void onUpdateSuccess(String msg);

        /**
         * error carries the server's code; 5 means a conflict that can be sent again with confirm.
         */
        void onUpdateFailed(ErrorBean error);
    }

    interface UpdateRangePresenter extends BasePresenter {
        /**
         * leaveMaxTime follows ruleWorkTime here, while the model expects it after leaveLeastTime;
         * RuleUpdatePresenter does the reordering.
         */
        void updateRange(Context context, String ruleId, String ruleName, String ruleType, String weekDay,
                         String recordWay, String userId, String lateLeastTime, String lateMaxTime,
                         String leaveLeastTime, String attendanceApply, String ruleWorkTime, String leaveMaxTime,
                         String recordLimitTime, String sRecordTime, String eRecordTime, String confirm,
                         String schedule);
    }
}
