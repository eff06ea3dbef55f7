/*
 * Handles results of record loads made without a rule filter, in the same way as the rule-filtered
 * listener. Returned records are converted by the presenter's convertRecords and shown through
 * showRecords. Failure callbacks do nothing.
 */
package com.briteren.curato.ui.attendance.record;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendanceRecordInfo;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

/**
 * @ClassName RecordRuleFreeResultListener
 */
class RecordRuleFreeResultListener implements DataCallback<List<AttendanceRecordInfo.UserAttendanceBean>> {

    final RecordAttendancePresenterImpl presenter;

    RecordRuleFreeResultListener(RecordAttendancePresenterImpl presenter) {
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
