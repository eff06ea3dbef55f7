/*
 * Routes the result of an application submission to the form view. On success it passes the raw
 * response text; on failure it passes the ErrorBean that AddApplyCallback parsed from the response
 * body.
 */
package com.briteren.curato.ui.applyform;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AddApplyListener implements DataCallback<String> {

    final ApplyPresenterImpl presenter;

    AddApplyListener(ApplyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onSubmitSuccess(result);
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.showError(error);
    }
}
