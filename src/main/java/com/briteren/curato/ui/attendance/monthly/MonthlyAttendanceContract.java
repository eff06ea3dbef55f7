/*
 * Declares the monthly attendance view and presenter roles. The presenter loads one user's summary
 * for a month. The view shows the summary bean and provides the status view and swipe-refresh
 * layout used during loading.
 */
package com.briteren.curato.ui.attendance.monthly;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briteren.curato.bean.attendacne.AttendancePerMonSumBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * @ClassName MonthlyAttendanceContract
 */
public interface MonthlyAttendanceContract {

    interface MonthlyContractView extends BaseView<BasePresenter> {

        void showMonthlySummary(AttendancePerMonSumBean bean);

        View getContentView();

        SwipeRefreshLayout getRefreshLayout();
    }

    interface MonthlyContractPresenter extends BasePresenter {

        void loadMonthlyAttendance(Context context, String userId, String datetime, boolean autoRefresh);
    }
}
