/*
 * When the arrow date bar updates its text, that text becomes the single date and the subordinate
 * report list is reloaded for it.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.view.ArrowLinearLayout;

class ReportArrowSelectListener implements ArrowLinearLayout.OnUpdateTxtListener {

    final ReportController controller;

    ReportArrowSelectListener(ReportController controller){
        this.controller = controller;
    }

    @Override
    public void onTxtUpdate(String txt) {
        controller.setSingleDate(txt);
        controller.myUnderReportFragment.loadReports(txt,"","","",false, controller.refreshLayout,true);
    }
}
