/*
 * Pull-to-refresh reloads the report list of the current tab: tab 0 uses the stored begin and end
 * dates, and any other tab uses the single date.
 */
package com.briteren.curato.controller.home;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 报表刷新监听器
 */
class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ReportController controller;

    ReportRefreshListener(ReportController controller){
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        if (controller.tabIndex == 0) { //我的报表
            controller.myReportFragment.loadReports(controller.getBeginDate(),controller.getEndDate(),"","","",true, controller.refreshLayout,true);
        }else {
            // The arrow and tab-switch loads pass false in this position, while pull-to-refresh
            // passes true.
            controller.myUnderReportFragment.loadReports(controller.getSingleDate(),"","","",true,controller.refreshLayout,true);
        }
    }
}
