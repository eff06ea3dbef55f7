/*
 * Presenter-side listener for report info: the parsed ReportInfoBean goes to the view's
 * showReportInfo.
 */
package com.briteren.curato.ui.report;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.DataCallback;

@SuppressWarnings("all")
class ReportInfoListener implements DataCallback<ReportListBean.ReportInfoBean> {
    final ReportDetailPresenter presenter;

    ReportInfoListener(ReportDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ReportListBean.ReportInfoBean info) {
        presenter.view.showReportInfo(info);
    }

    /**
     * Nothing reaches the view when loading fails.
     */
    @Override
    public void onFailure(ErrorBean errorBean) {

    }
}
