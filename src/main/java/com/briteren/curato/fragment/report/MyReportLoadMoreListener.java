/*
 * Pages MyReportFragment's report list when the XRecyclerView requests more rows.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.bean.report.ReportListBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MyReportLoadMoreListener implements XRecyclerView.LoadingListener {
    final MyReportFragment fragment;

    MyReportLoadMoreListener(MyReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Clears the refresh flag so the following load is handled as an append.
        fragment.isRefresh = false;
        // With an empty list there is no last id, so no request is made.
        if (fragment.reports.size() > 0) {
            // Reads beginDate and endDate fields directly and passes the last report's id in the
            // fourth argument as the paging point.
            fragment.loadReports(fragment.beginDate, fragment.endDate, "", String.valueOf(((ReportListBean.ReportInfoBean) fragment.reports.get(fragment.reports.size() - 1)).getId()),
                    "", true, fragment.refreshLayout, fragment.isRefresh);
        }
    }
}
