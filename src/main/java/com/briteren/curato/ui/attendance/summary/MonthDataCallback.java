/*
 * Handles the month-summary reply by passing the day totals list unchanged to the view's
 * showMonthSummary through the presenter's view field. Unlike the day reply, it stores nothing on
 * the presenter.
 */
package com.briteren.curato.ui.attendance.summary;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendanceMonthInfo;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

class MonthDataCallback implements DataCallback<List<AttendanceMonthInfo.AttendanceDaySumBean>> {
        final AttendanceListPresenter presenter;
        
        MonthDataCallback(AttendanceListPresenter presenter) {
            this.presenter = presenter;
        }
        
        @Override
        public void onSuccess(List<AttendanceMonthInfo.AttendanceDaySumBean> data) {
            presenter.view.showMonthSummary(data);
        }
        
        @Override
        public void onFailure(ErrorBean error) {
        
        }
    }
