/*
 * Routes the answer of FaceCheckModel.checkQRCode to the view through the view field of
 * FaceCheckPresenter.
 */
package com.briteren.curato.ui.facecheck;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class CheckQRCodeListener implements DataCallback<String> {

    final FaceCheckPresenter presenter;

    CheckQRCodeListener(FaceCheckPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.processCheckQRCode(result);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // isNetFail marks the ErrorBean that CheckQRCodeCallback.onError builds; any other error
        // is a parsed server refusal.
        if (error.isNetFail) {
            presenter.view.processNetFailure();
        } else {
            presenter.view.processCheckQRCodeStatusFalse(error);
        }
    }

}
