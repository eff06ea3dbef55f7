/*
 * Handles results of rule-filtered record loads. A successful list is converted into list items by
 * the presenter's convertRecords and shown with showRecords. Failure callbacks are empty, so
 * errors are not passed to the view.
 */
package com.briteren.curato.ui.attendance.record;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendanceRecordInfo;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

/**
 * @ClassName RecordResultListener
 */
class RecordResultListener implements DataCallback<List<AttendanceRecordInfo.UserAttendanceBean>> {

    final RecordAttendancePresenterImpl presenter;

    RecordResultListener(RecordAttendancePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<AttendanceRecordInfo.UserAttendanceBean> data) {
        presenter.view.showRecords(presenter.convertRecords(data));
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
