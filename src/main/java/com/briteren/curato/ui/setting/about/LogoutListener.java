/*
 * Forwards the raw logout response text to the about view as the success message; a failed logout
 * leaves the view untouched.
 */
package com.briteren.curato.ui.setting.about;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class LogoutListener implements DataCallback<String> {

    final AboutPresenterImpl presenter;

    LogoutListener(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String info) {
        presenter.view.onLogoutSuccess(info);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
