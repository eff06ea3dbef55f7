/*
 * Loads the next page of MyReportFromMemberListFragment's reports when the XRecyclerView asks for
 * more.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.bean.report.ReportListBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MemberReportLoadMoreListener implements XRecyclerView.LoadingListener {
    final MyReportFromMemberListFragment fragment;

    MemberReportLoadMoreListener(MyReportFromMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Marks the coming load as an append, not a refresh. The same flag is then passed as the
        // last argument.
        fragment.isRefresh = false;
        // With no reports loaded there is no last id to page from, so nothing is requested.
        if (fragment.reports.size() > 0) {
            // The id of the last loaded report goes in the fourth argument as the paging point,
            // within the fragment's current begin and end dates.
            fragment.loadReports(fragment.getBeginDate(), fragment.getEndDate(), "", String.valueOf(((ReportListBean.ReportInfoBean) fragment.reports.get(fragment.reports.size() - 1)).getId()),
                    "", true, fragment.refreshLayout, fragment.isRefresh);
        }
    }
}
