/*
 * Maps the outcome of a department update onto the presenter's view: success calls
 * onUpdateSucceeded and failure calls onUpdateFailed, with the response data and error left
 * unread.
 */
package com.briteren.curato.ui.dept;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class UpdateDeptListener implements DataCallback<String> {
    final DeptPresenter presenter;

    UpdateDeptListener(DeptPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.onUpdateSucceeded();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onUpdateFailed();
    }
}
