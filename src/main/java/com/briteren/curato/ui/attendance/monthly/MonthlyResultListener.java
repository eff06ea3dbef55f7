/*
 * Passes a successful monthly summary bean unchanged to the presenter's view through
 * showMonthlySummary. Failure callbacks are empty, so errors never reach the view from here.
 */
package com.briteren.curato.ui.attendance.monthly;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendancePerMonSumBean;
import com.briteren.curato.ui.DataCallback;

/**
 * @ClassName MonthlyResultListener
 */
class MonthlyResultListener implements DataCallback<AttendancePerMonSumBean> {

    final MonthlyAttendancePresenterImpl presenter;

    MonthlyResultListener(MonthlyAttendancePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AttendancePerMonSumBean data) {
        presenter.view.showMonthlySummary(data);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
