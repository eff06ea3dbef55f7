/*
 * Presenter-side listener for mark-as-read: the raw response string goes to the view's
 * showReadResult unchanged.
 */
package com.briteren.curato.ui.report;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

@SuppressWarnings("all")
class ReadResultListener implements DataCallback<String> {
    final ReportDetailPresenter presenter;

    ReadResultListener(ReportDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.showReadResult(result);
    }

    /**
     * Nothing reaches the view when the request fails.
     */
    @Override
    public void onFailure(ErrorBean errorBean) {

    }
}
