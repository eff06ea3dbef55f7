/*
 * Tells the view that sign-in succeeded and ignores the response body; a failure produces no view
 * call at all.
 */
package com.briteren.curato.ui.signin.submit;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SignCallback implements DataCallback<String> {

    final SignPresenterImpl presenter;

    SignCallback(SignPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.showSignInSuccess();
    }

    @Override
    public void onFailure(ErrorBean error) {
    }
}
