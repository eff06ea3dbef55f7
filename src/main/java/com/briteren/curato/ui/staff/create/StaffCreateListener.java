/*
 * Maps the outcome of a staff creation onto the presenter's view: success calls onAddSuccess and
 * failure calls onAddFailure, ignoring both the response data and the error.
 */
package com.briteren.curato.ui.staff.create;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class StaffCreateListener implements DataCallback<String> {
    final StaffCreatePresenter presenter;

    StaffCreateListener(StaffCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.onAddSuccess();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onAddFailure();
    }
}
