/*
 * Declares the attendance record view and presenter roles. The presenter loads a department's
 * records for a date, either limited to one rule or across all rules. The view shows the converted
 * list items and provides the status view and swipe-refresh layout used while loading.
 */
package com.briteren.curato.ui.attendance.record;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * @ClassName RecordAttendanceContract
 */
public interface RecordAttendanceContract {

    interface RecordContractView extends BaseView<BasePresenter> {

        void showRecords(List<AttendanceInfoListItemBean> items);

        View getContentView();

        SwipeRefreshLayout getRefreshLayout();
    }

    interface RecordContractPresenter extends BasePresenter {

        void loadRecordsByRule(Context context, String departmentId, String datetime, String ruleId, boolean autoRefresh);

        void loadRecords(Context context, String departmentId, String datetime, boolean autoRefresh);
    }
}
