/*
 * Handles the day-summary reply. It first stores the attendance types and users on the presenter,
 * then shows the user counts and the type list, and finally reapplies the current filter. The
 * stores must come before filterByType, because filterByType reads both of those fields.
 */
package com.briteren.curato.ui.attendance.summary;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.ui.DataCallback;

class DayDataCallback implements DataCallback<AttendanceSumDayBean> {
        final AttendanceListPresenter presenter;
        
        DayDataCallback(AttendanceListPresenter presenter) {
            this.presenter = presenter;
        }
        
        @Override
        public void onSuccess(AttendanceSumDayBean data) {
            presenter.attendanceTypes = data.attendance_type;
            presenter.users = data.user_attendance;
        
            presenter.view.showUserCounts(data.attendance_user_count, data.user_count);
            presenter.view.showAttendanceTypes(presenter.attendanceTypes);
            // With currentType still null on the first load, filterByType falls back to the first
            // type.
            presenter.filterByType(presenter.currentType);
        }
        
        @Override
        public void onFailure(ErrorBean error) {
        
        }
    }
