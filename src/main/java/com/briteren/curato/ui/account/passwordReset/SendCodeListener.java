/*
 * Turns a code-request outcome into a screen call. A success passes the phone, code 2 reports the
 * account as refused, and every other failure ends here silently.
 */
package com.briteren.curato.ui.account.passwordReset;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * Passes the phone the code went to, or an unknown / already registered account, to the screen.
 */
class SendCodeListener implements DataCallback<String> {

    final PasswordResetPresenterImpl presenter;

    SendCodeListener(PasswordResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String telephone) {
        presenter.view.onCodeSent(telephone);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // Other codes are dropped because SendCodeCallback has already toasted them; the null
        // check keeps a missing bean from throwing.
        if (error != null && error.code == PasswordResetModel.CODE_ACCOUNT_NOT_FOUND) {
            presenter.view.onAccountNotFound();
        }
    }

}
