/*
 * Defines the create-shift screen. The presenter takes a department, a name and four time strings
 * and starts the request. The view shows the server's raw response text.
 */
package com.briteren.curato.ui.scheduling.create;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface CreateScheduleContract {

    interface View2 extends BaseView<Presenter> {
        void showResult(String result);
    }

    interface Presenter extends BasePresenter {
        void createSchedule(Context context, String departmentId,
                            String ruleName, String sTime, String eTime, String sRestTime,
                            String eRestTime);
    }
}
