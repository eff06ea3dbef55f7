/*
 * Declares the view and presenter roles for the attendance screen. The presenter loads attendance
 * for a department, rule and date, in day or month form. The view shows the resulting bean and
 * supplies the view that shows loading status.
 */
package com.briteren.curato.ui.attendance;

import android.content.Context;
import android.view.View;

import com.briteren.curato.bean.attendacne.AttendanceBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AttendanceContract {

    interface AttendanceContractView extends BaseView<AttendanceContractPresenter> {

        void showAttendance(AttendanceBean bean);

        View getContentView();
    }

    interface AttendanceContractPresenter extends BasePresenter {

        void loadAttendance(Context context, String departmentId, String ruleId, String datetime, boolean monthMode);

        void cancel();

        void refresh();
    }
}
