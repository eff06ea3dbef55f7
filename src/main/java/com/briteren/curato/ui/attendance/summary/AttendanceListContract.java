/*
 * Defines the contract for the attendance summary screen. The presenter loads day or month data
 * and filters the day data by attendance type. The view supplies the status views and the refresh
 * layout that the loader binds, and shows the counts, the type list, the filtered items and the
 * month summary.
 */
package com.briteren.curato.ui.attendance.summary;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.AttendanceMonthInfo;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.List;

public interface AttendanceListContract {
    interface Presenter extends BasePresenter {
        /**
         * When day is true the day summary is loaded, otherwise the month summary, and silent is
         * passed through to the loader.
         */
        void loadData(Context context, String deportmentId, String time, boolean silent, boolean day);
        
        /**
         * A null or empty type falls back to the first attendance type.
         */
        void filterByType(String type);
    }
    
    interface View2 extends BaseView<Presenter> {
        /**
         * Used as the status view for the day request, while getMonthView serves the month
         * request.
         */
        View getDayView();
        
        View getMonthView();
        
        SwipeRefreshLayout getRefreshLayout();
        
        /**
         * The attended-user count comes first and the total user count second.
         */
        void showUserCounts(int curUserCount, int userCount);
        
        void showAttendanceTypes(List<AttendanceSumDayBean.AttendanceTypeBean> data);
        
        void showItems(List<AttendanceInfoListItemBean> data);
        
        void showMonthSummary(List<AttendanceMonthInfo.AttendanceDaySumBean> data);
    }
}
