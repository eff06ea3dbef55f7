/*
 * Passes the daily item list from a successful request straight to the presenter's view through
 * showDailyAttendance. Failure callbacks are empty, so errors are not passed on to the view.
 */
package com.briteren.curato.ui.attendance.daily;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

/**
 * @ClassName DailyResultListener
 */
class DailyResultListener implements DataCallback<List<AttendanceSumDayBean.AttendanceInfoItemBean>> {

    final DailyAttendancePresenterImpl presenter;

    DailyResultListener(DailyAttendancePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<AttendanceSumDayBean.AttendanceInfoItemBean> data) {
        presenter.view.showDailyAttendance(data);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
