/*
 * Passes the apply page data loaded for a request type from the model's DataCallback to the form
 * view through showApplyPage.
 */
package com.briteren.curato.ui.applyform;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.ApplyVacateTypeBean;
import com.briteren.curato.ui.DataCallback;

class ApplyPageListener implements DataCallback<ApplyVacateTypeBean> {

    final ApplyPresenterImpl presenter;

    ApplyPageListener(ApplyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApplyVacateTypeBean result) {
        // The view is read from the presenter when the response arrives.
        presenter.view.showApplyPage(result);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
