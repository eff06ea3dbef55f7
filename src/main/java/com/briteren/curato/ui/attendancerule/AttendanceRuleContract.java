/*
 * Defines both sides of the attendance-rule screen. AttendanceRuleView is what the controller
 * implements to fetch or delete a rule by id. AttendanceRulePresenter is what receives the raw
 * server response strings.
 */
package com.briteren.curato.ui.attendancerule;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AttendanceRuleContract {
    /**
     * Implemented by the screen: it gets setPresenter from BaseView plus one result method per
     * request.
     */
    interface AttendanceRulePresenter extends BaseView<BasePresenter> {
        void showRuleInfo(String o);

        void showDeleteResult(String o);
    }

    interface AttendanceRuleView extends BasePresenter {
        void getAttendanceRule(Context context, String id);

        void deleteAttendanceRule(Context context, String id);
    }

}
