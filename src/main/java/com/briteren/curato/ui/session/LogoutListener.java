/*
 * Maps the logout result to the view's logoutSuccess or logoutFailure; the reply text and any
 * error detail are ignored.
 */
package com.briteren.curato.ui.session;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class LogoutListener implements DataCallback<String> {

    final SessionPresenter presenter;

    LogoutListener(SessionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.logoutSuccess();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.logoutFailure();
    }

}
