/*
 * Routes the answer of ClockModel.checkQRCode to the older clock screen.
 */
package com.briteren.curato.ui.clock.check;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class QRCodeListener implements DataCallback<String> {

    final ClockPresenterImpl presenter;

    QRCodeListener(ClockPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.processCheckQRCode(response);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // isNetFail is set by CheckQRCodeCallback.onError, so exceptions go to processNetFailure
        // and server refusals go to processCheckQRCodeStatusFalse.
        if (error.isNetFail) {
            presenter.view.processNetFailure();
        } else {
            presenter.view.processCheckQRCodeStatusFalse(error);
        }
    }

}
