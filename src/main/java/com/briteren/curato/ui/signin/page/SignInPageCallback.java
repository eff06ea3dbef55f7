/*
 * Passes the parsed sign-in page data to the view through the presenter, and turns any failure
 * into a plain showError call with the ErrorBean discarded.
 */
package com.briteren.curato.ui.signin.page;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.sign.SignInPageBean;
import com.briteren.curato.ui.DataCallback;

class SignInPageCallback implements DataCallback<SignInPageBean> {

    final SignInPresenterImpl presenter;

    SignInPageCallback(SignInPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignInPageBean data) {
        presenter.view.showSignInPage(data);
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.showError();
    }
}
