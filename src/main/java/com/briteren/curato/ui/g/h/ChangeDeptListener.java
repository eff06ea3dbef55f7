/*
 * Turns the outcome of a department change into one of two view calls, onChangeSuccess or
 * onChangeFailure; neither the response body nor the ErrorBean is read.
 */
package com.briteren.curato.ui.g.h;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class ChangeDeptListener implements DataCallback<String> {

    final DepartmentPresenter presenter;

    ChangeDeptListener(DepartmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.onChangeSuccess();
    }

    @Override
    public void onFailure(ErrorBean errorBean) {
        presenter.view.onChangeFailure();
    }
}
