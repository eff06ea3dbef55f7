/*
 * Defines both sides of the shift screen. ScheduleView is what ScheduleController implements to
 * update or delete a shift. SchedulePresenter receives the raw response for each operation.
 */
package com.briteren.curato.ui.schedule;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface ScheduleContract {
    interface ScheduleView extends BasePresenter {
        /**
         * All eight shift values travel together; the start and end work times and the rest times
         * are passed through as Strings.
         */
        void updateSchedule(Context context, String departmentId, String id, String scheduleName, String sTime,
                            String eTime, String sRestTime, String eRestTime);//修改班次

        void deleteSchedule(Context context, String id);//删除班次
    }

    interface SchedulePresenter extends BaseView<ScheduleView> {
        void showUpdateResult(String o);//修改班次

        void showDeleteResult(String o);//删除班次
    }
}
