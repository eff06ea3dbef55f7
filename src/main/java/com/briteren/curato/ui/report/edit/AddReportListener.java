/*
 * Passes a successful add-report response string to the presenter's view through onReportAdded. A
 * failure reaches onFailure, which does nothing.
 */
package com.briteren.curato.ui.report.edit;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AddReportListener implements DataCallback<String> {

    final ReportEditPresenter presenter;

    AddReportListener(ReportEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onReportAdded(result);
    }

    @Override
    public void onFailure(ErrorBean t) {

    }
}
