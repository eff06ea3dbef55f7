/*
 * Pairs the scheduling screen with its presenter. submitSchedule loads one department's schedule
 * for a month. The view supplies the status view for that request and displays the resulting
 * SchedulingListBean.
 */
package com.briteren.curato.ui.scheduling;

import android.content.Context;
import android.view.View;

import com.briteren.curato.bean.scheduling.SchedulingListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface SchedulingContract {

    interface View2 extends BaseView<Presenter> {
        void showSchedule(SchedulingListBean list);
        View getScheduleView();
    }

    interface Presenter extends BasePresenter {
        void submitSchedule(Context context, String departmentId, String month);
    }
}
