/*
 * Turns a department request's outcome into a view call: showAddSuccess on success, without
 * reading the response text, and showAddError on failure.
 */
package com.briteren.curato.ui.dept.add;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AddDeptListener implements DataCallback<String> {
    final DeptPresenter presenter;

    AddDeptListener(DeptPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.showAddSuccess();
    }

    @Override
    public void onFailure(ErrorBean bean) {
        presenter.view.showAddError();
    }
}
