/*
 * Passes a successful login's raw JSON to the view of the presenter that started it.
 * presenter.view is read when the answer arrives, not when the listener is built.
 */
package com.briteren.curato.ui.login.first;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * A login goes to the screen; the request has already shown a refusal.
 */
class FirstLoginListener implements DataCallback<String> {

    final FirstLoginPresenterImpl presenter;

    FirstLoginListener(FirstLoginPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String responseJson) {
        presenter.view.onLoginSuccess(responseJson);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
