/*
 * Delivers the raw getReportTo response to the presenter's view through onReportToLoaded. It reads
 * presenter.view at delivery time. onFailure has no effect.
 */
package com.briteren.curato.ui.report.edit;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class GetReportToListener implements DataCallback<String> {

    final ReportEditPresenter presenter;

    GetReportToListener(ReportEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onReportToLoaded(result);
    }

    @Override
    public void onFailure(ErrorBean t) {

    }
}
