/*
 * Turns a reset outcome into a screen call. A success forwards the body, a refusal with code 2
 * reports an unknown account, and every other failure ends here silently.
 */
package com.briteren.curato.ui.account.passwordReset;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * Passes a successful reset, or an unknown account, to the screen.
 */
class ResetPasswordListener implements DataCallback<String> {

    final PasswordResetPresenterImpl presenter;

    ResetPasswordListener(PasswordResetPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.onPasswordReset(response);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // Other codes are dropped because ResetPasswordCallback has already toasted them; the null
        // check keeps a missing bean from throwing.
        if (error != null && error.code == PasswordResetModel.CODE_ACCOUNT_NOT_FOUND) {
            presenter.view.onAccountNotFound();
        }
    }

}
