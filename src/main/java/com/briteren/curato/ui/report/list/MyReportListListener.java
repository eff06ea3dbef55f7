/*
 * Hands the parsed ReportListBean for the own-report list to the presenter's view through
 * onMyReportLoaded, reading presenter.view at delivery time. A failure reaches onFailure, which
 * has no effect.
 */
package com.briteren.curato.ui.report.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.DataCallback;

class MyReportListListener implements DataCallback<ReportListBean> {

    final ReportListPresenter presenter;

    MyReportListListener(ReportListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ReportListBean result) {
        presenter.view.onMyReportLoaded(result);
    }

    @Override
    public void onFailure(ErrorBean t) {

    }
}
