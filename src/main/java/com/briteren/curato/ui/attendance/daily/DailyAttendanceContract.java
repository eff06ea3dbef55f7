/*
 * Declares the daily attendance view and presenter roles. The presenter loads one date's personal
 * attendance items. The view shows them and provides the status view and swipe-refresh layout that
 * the request binds to.
 */
package com.briteren.curato.ui.attendance.daily;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * @ClassName DailyAttendanceContract
 */
public interface DailyAttendanceContract {

    interface DailyContractView extends BaseView<BasePresenter> {

        void showDailyAttendance(List<AttendanceSumDayBean.AttendanceInfoItemBean> items);

        View getContentView();

        SwipeRefreshLayout getRefreshLayout();
    }

    interface DailyContractPresenter extends BasePresenter {

        void loadDailyAttendance(Context context, String datetime, boolean autoRefresh);
    }
}
