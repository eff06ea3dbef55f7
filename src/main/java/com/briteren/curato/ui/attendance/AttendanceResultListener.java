/*
 * Forwards a successful attendance bean to the presenter's view through showAttendance. Failure
 * callbacks do nothing.
 */
package com.briteren.curato.ui.attendance;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendanceBean;
import com.briteren.curato.ui.DataCallback;

class AttendanceResultListener implements DataCallback<AttendanceBean> {

    final AttendancePresenterImpl presenter;

    AttendanceResultListener(AttendancePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AttendanceBean data) {
        presenter.view.showAttendance(data);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
