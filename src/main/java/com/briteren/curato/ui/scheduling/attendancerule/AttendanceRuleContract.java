/*
 * Defines the attendance rule screen. The presenter loads the rule for a context, and the view
 * gets the rule back as a JSON string.
 */
package com.briteren.curato.ui.scheduling.attendancerule;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AttendanceRuleContract {

    interface View2 extends BaseView<BasePresenter> {
        void showRule(String ruleJsonStr);
    }

    interface Presenter extends BasePresenter {
        void loadRule(Context context);
    }
}
