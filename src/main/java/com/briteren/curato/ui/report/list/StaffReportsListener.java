/*
 * Delivers the parsed staff report list to the presenter's view through onStaffReportsLoaded,
 * looking up presenter.view at delivery time. onFailure is empty, so a failed load leads to no
 * view call.
 */
package com.briteren.curato.ui.report.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.DataCallback;

class StaffReportsListener implements DataCallback<ReportListBean> {

    final ReportListPresenter presenter;

    StaffReportsListener(ReportListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ReportListBean result) {
        presenter.view.onStaffReportsLoaded(result);
    }

    @Override
    public void onFailure(ErrorBean t) {

    }
}
