/*
 * Passes a loaded approval menu from the model's DataCallback to the screen by calling
 * showApprovalMenu on the view held by the owning presenter.
 */
package com.briteren.curato.ui.apply.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.ApplyMenuBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

class ApprovalMenuListener implements DataCallback<List<ApplyMenuBean>> {

    final ApplyMenuPresenterImpl presenter;

    ApprovalMenuListener(ApplyMenuPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<ApplyMenuBean> result) {
        // The view is read from the presenter when the response arrives, not when this listener is
        // created.
        presenter.view.showApprovalMenu(result);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
