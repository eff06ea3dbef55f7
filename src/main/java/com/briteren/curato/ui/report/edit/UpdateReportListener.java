/*
 * Passes a successful update response string to the presenter's view through onReportUpdated. A
 * failure reaches onFailure, which does nothing.
 */
package com.briteren.curato.ui.report.edit;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class UpdateReportListener implements DataCallback<String> {

    final ReportEditPresenter presenter;

    UpdateReportListener(ReportEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onReportUpdated(result);
    }

    @Override
    public void onFailure(ErrorBean t) {

    }
}
