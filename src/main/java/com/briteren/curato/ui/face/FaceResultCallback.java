/*
 * Passes the raw upload reply text straight to the presenter's view through showFaceUrl, without
 * parsing it.
 */
package com.briteren.curato.ui.face;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class FaceResultCallback implements DataCallback<String> {

    final FacePresenter presenter;

    FaceResultCallback(FacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(String response) {
        presenter.view.showFaceUrl(response);
    }

    @Override public void onFailure(ErrorBean bean) {}
}
