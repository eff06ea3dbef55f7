/*
 * Defines both sides of the default-schedule screen. SetDefaultScheduleView is what the controller
 * implements to submit a department's weekly schedule. SetDefaultSchedulePresenter receives the
 * response string.
 */
package com.briteren.curato.ui.defaultschedule;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface SetDefaultScheduleContract {
    interface SetDefaultSchedulePresenter extends BaseView<SetDefaultScheduleView> {

        void showResult(String o);
    }

    interface SetDefaultScheduleView extends BasePresenter {
        /**
         * Takes the department id and seven day values in Monday-to-Sunday order, each passed
         * through unchanged to the request.
         */
        void setDefaultSchedule(Context context, String departmentId, String mon, String tue, String wed,
                                String thu, String fri, String sat, String sun);
    }

}
