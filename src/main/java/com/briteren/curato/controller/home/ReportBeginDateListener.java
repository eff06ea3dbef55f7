/*
 * Applies a picked begin date. The date layout shows the three parts, the controller stores them
 * joined in order with dashes, and the report is then requested again.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.view.DoubleDateLinearLayout;

/**
 * 报表双日期 开始时间的选择监听
 */
class ReportBeginDateListener implements DoubleDateLinearLayout.OnUpdateBeginTimeListener {

    final ReportController controller;

    ReportBeginDateListener(ReportController controller){
        this.controller = controller;
    }

    @Override
    public void onUpdateBeginTime(int month, String beginDate, String dialog) {
        controller.doubleDateLayout.setBeginDate(month,beginDate,dialog);
        controller.setBeginDate(month+"-"+beginDate+"-"+dialog);
        controller.requestReport();
    }
}
