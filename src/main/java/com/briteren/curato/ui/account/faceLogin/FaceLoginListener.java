/*
 * Routes a DataCallback outcome from FaceLoginCallback to the screen held by the presenter.
 */
package com.briteren.curato.ui.account.faceLogin;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * Tells the screen a login, a refusal (with the server's message) or a failed network apart.
 */
class FaceLoginListener implements DataCallback<String> {

    final FaceLoginPresenterImpl presenter;

    FaceLoginListener(FaceLoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.onLoginSuccess(response);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // isNetFail is set by FaceLoginCallback.onError. Every other failure carries the server's
        // parsed message and goes to onLoginError.
        if (error.isNetFail) {
            presenter.view.onNetworkError();
        } else {
            presenter.view.onLoginError(error);
        }
    }

}
