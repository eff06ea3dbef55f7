/*
 * Routes the face-login answer to FaceLoginView: the raw answer on success, onNetError when
 * isNetFail is set, and otherwise the parsed ErrorBean to showError.
 */
package com.briteren.curato.ui.login.face;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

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
        if (error.isNetFail) {
            presenter.view.onNetError();
        } else {
            presenter.view.showError(error);
        }
    }

}
