/*
 * Notifies the password view once the change request succeeds and ignores the response text; a
 * failed change produces no call on the view.
 */
package com.briteren.curato.ui.setting.password;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class ChangePasswordListener implements DataCallback<String> {

    final PasswordPresenterImpl presenter;

    ChangePasswordListener(PasswordPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String info) {
        presenter.view.onPasswordChanged();
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
