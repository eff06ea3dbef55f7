/*
 * Relays a successfully loaded department schedule to the view of the presenter it was built with.
 * It reaches that view through the presenter's package-private view field.
 */
package com.briteren.curato.ui.scheduling;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.scheduling.SchedulingListBean;
import com.briteren.curato.ui.DataCallback;

class SchedulingResultCallback implements DataCallback<SchedulingListBean> {
    final SchedulingPresenter presenter;

    SchedulingResultCallback(SchedulingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SchedulingListBean checkInListBean) {
        presenter.view.showSchedule(checkInListBean);
    }

    @Override
    public void onFailure(ErrorBean error) {
    }
}
