/*
 * Forwards a DataCallback outcome to the LoginPresenter screen held by the presenter, both for a
 * new login and for a reloaded session.
 */
package com.briteren.curato.ui.account.login;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * Hands the login body or the refusal to the screen.
 */
class LoginListener implements DataCallback<String> {

    final LoginPresenterImpl presenter;

    LoginListener(LoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onLoginSuccess(result);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // Network failures arrive here too, as an ErrorBean with isNetFail set; the screen has to
        // tell the two apart.
        presenter.view.onLoginError(error);
    }

}
