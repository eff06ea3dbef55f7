/*
 * Appends the next page of MyUnderReportFragment's reports when the XRecyclerView reaches its end.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.bean.report.ReportListBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class UnderReportLoadMoreListener implements XRecyclerView.LoadingListener {
    final MyUnderReportFragment fragment;

    UnderReportLoadMoreListener(MyUnderReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Cleared before the request so the load is treated as an append, not a refresh.
        fragment.isRefresh = false;
        // An empty list has no last id to page from, so nothing is loaded.
        if (fragment.reports.size() > 0) {
            // Filters by the fragment's userId and passes the last report's id as the paging point
            // in the third argument.
            fragment.loadReports(fragment.userId, "", String.valueOf(((ReportListBean.ReportInfoBean) fragment.reports.get(fragment.reports.size() - 1)).getId()),
                    "", true, fragment.refreshLayout, fragment.isRefresh);
        }
    }
}
