/*
 * Delivers a loaded sign-in detail to the view through the presenter; the failure handler is
 * empty, so a failed load leaves the view unchanged.
 */
package com.briteren.curato.ui.signin.submit;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.sign.SignDetailBean;
import com.briteren.curato.ui.DataCallback;

class SignDetailCallback implements DataCallback<SignDetailBean>{

    final SignPresenterImpl presenter;

    SignDetailCallback(SignPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignDetailBean data) {
        presenter.view.showDetail(data);
    }

    @Override
    public void onFailure(ErrorBean error) {
    }
}
