/*
 * Reports a successful password update to the presenter's view through onPasswordChanged; the
 * response text and any failure are both ignored.
 */
package com.briteren.curato.ui.setting.password2;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class UpdatePasswordListener implements DataCallback<String> {

    final PasswordPresenter presenter;

    UpdatePasswordListener(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.onPasswordChanged();
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
