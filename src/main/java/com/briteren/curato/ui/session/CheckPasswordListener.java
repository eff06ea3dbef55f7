/*
 * Turns the result of the safe-code check into the view's checkPwdSuccess or checkPwdFailure;
 * neither the reply text nor the error is passed on.
 */
package com.briteren.curato.ui.session;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class CheckPasswordListener implements DataCallback<String> {

    final SessionPresenter presenter;

    CheckPasswordListener(SessionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        // Reads the presenter's package-private view field directly.
        presenter.view.checkPwdSuccess();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.checkPwdFailure();
    }

}
