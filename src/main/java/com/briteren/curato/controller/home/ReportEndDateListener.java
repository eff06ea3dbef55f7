/*
 * Applies a picked end date. The date layout shows the three parts, the controller stores them
 * joined in order with dashes, and the report is then requested again.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.view.DoubleDateLinearLayout;

/**
 * 报表双日期 结束时间的选择监听
 */
class ReportEndDateListener implements DoubleDateLinearLayout.OnUpdateEndTimeListener{

    final ReportController controller;

    ReportEndDateListener(ReportController controller){
        this.controller = controller;
    }

    @Override
    public void onUpdateEndTime(int month, String endDate, String dialog) {
        controller.doubleDateLayout.setEndDate(month,endDate,dialog);
        controller.setEndDate(month + "-" + endDate + "-" + dialog);
        controller.requestReport();
    }
}
