/*
 * Declares both sides of the report list screen. View2 loads the staff, my and sub report lists,
 * each with date filters, sinceId/maxId/pageSize paging, a SwipeRefreshLayout and a silent flag.
 * Presenter receives the parsed ReportListBean for each list.
 */
package com.briteren.curato.ui.report.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface ReportListContract {

    interface Presenter extends BaseView<View2> {

        void onStaffReportsLoaded(ReportListBean result);

        void onMyReportLoaded(ReportListBean result);

        void onSubReportLoaded(ReportListBean result);
    }

    interface View2 extends BasePresenter {

        void loadStaffReports(Context context, String userId, String sDate, String eDate, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent);

        void loadMyReports(Context context, String sDate, String eDate, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent);

        void loadSubReports(Context context, String date, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent);
    }

}
