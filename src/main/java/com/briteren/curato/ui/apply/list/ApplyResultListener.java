/*
 * Built per request by ApplyPresenterImpl.loadApplyList. It holds only the presenter and reads its
 * view field when the answer arrives.
 */
package com.briteren.curato.ui.apply.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

/**
 * Passes the parsed apply list to the view through presenter.view; a failure resets the view.
 */
class ApplyResultListener implements DataCallback<List<ApplyApplyBean>> {

    final ApplyPresenterImpl presenter;

    ApplyResultListener(ApplyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ApplyApplyBean> result) {
        presenter.view.showApplyList(result);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // Reached for a server refusal passed on by ApplyListCallback.onFailure.
        presenter.view.resetView();
    }
}
