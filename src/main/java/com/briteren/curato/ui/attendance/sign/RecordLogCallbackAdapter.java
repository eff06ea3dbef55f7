/*
 * Forwards the outcome of a record-log request to the sign screen. A success hands the item list
 * to showRecordLog and a failure hands the ErrorBean to showRecordLogError. Both read the
 * presenter's view field when the response arrives, not when the adapter is created.
 */
package com.briteren.curato.ui.attendance.sign;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendanceSign.AttendanceSignItemBean;
import com.briteren.curato.ui.DataCallback;

import java.util.ArrayList;

class RecordLogCallbackAdapter implements DataCallback<ArrayList<AttendanceSignItemBean>> {
        final SignPresenter presenter;
        
        RecordLogCallbackAdapter(SignPresenter presenter) {
            this.presenter = presenter;
        }
        
        @Override
        public void onSuccess(ArrayList<AttendanceSignItemBean> data) {
            presenter.view.showRecordLog(data);
        }
        
        @Override
        public void onFailure(ErrorBean error) {
            presenter.view.showRecordLogError(error);
        }
    }
