/*
 * Handles pull-to-refresh on MyReportFromMemberListFragment.
 */
package com.briteren.curato.fragment.report;

import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.report.ReportListBean;

class MemberReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyReportFromMemberListFragment fragment;

    MemberReportRefreshListener(MyReportFromMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        //下拉加载
        if (fragment.reports != null && fragment.reports.size() > 0) {
            // When reports are already shown, the id of the first one is passed in the third
            // argument. The request is therefore anchored at the head of the list, and the last
            // argument marks it as a refresh.
            fragment.loadReports(fragment.getBeginDate(), fragment.getEndDate(), String.valueOf(((ReportListBean.ReportInfoBean) fragment.reports.get(0)).id), "", "", true, fragment.refreshLayout, true);
        }

        // This is the opposite of the first condition, so exactly one of the two requests runs.
        // With a null or empty list, a load without any id is made.
        if (fragment.reports == null || fragment.reports.size() <= 0) {
            fragment.loadReports(fragment.getBeginDate(), fragment.getEndDate(), "", "", "", true, fragment.refreshLayout, true);
        }
    }
}
