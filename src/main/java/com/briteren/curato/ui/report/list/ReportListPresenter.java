/*
 * Links the report list view to ReportListModel. Each View2 load call goes to the model with a new
 * listener bound to this presenter. When the model has parsed a response, that listener calls the
 * matching method on the view field. The constructor registers the presenter with the view through
 * setPresenter.
 */
package com.briteren.curato.ui.report.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

public class ReportListPresenter implements ReportListContract.View2 {

    /**
     * Package-private so StaffReportsListener, MyReportListListener and SubReportListListener can
     * reach it when results arrive.
     */
    ReportListContract.Presenter view;
    private ReportListModel model;

    public ReportListPresenter(ReportListContract.Presenter view, ReportListModel model) {
        this.view = view;this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadStaffReports(Context context, String userId, String sDate, String eDate, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent) {
        model.loadStaffReports(context, userId, sDate, eDate, sinceId, maxId, pageSize, refreshLayout, silent, new StaffReportsListener(this));
    }

    @Override
    public void loadMyReports(Context context, String sDate, String eDate, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent) {
        // The view's loadMyReports maps to the model's loadMyReportList, with the same arguments
        // plus the listener.
        model.loadMyReportList(context, sDate, eDate, sinceId, maxId, pageSize, refreshLayout, silent, new MyReportListListener(this));
    }

    @Override
    public void loadSubReports(Context context, String date, String sinceId, String maxId, String pageSize, SwipeRefreshLayout refreshLayout, boolean silent) {
        model.loadSubReportList(context, date, sinceId, maxId, pageSize, refreshLayout, silent, new SubReportListListener(this));
    }

}
