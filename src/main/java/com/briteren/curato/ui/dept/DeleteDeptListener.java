/*
 * Turns the outcome of a department delete into a call on the presenter's view: success and
 * failure each map to one View method, and the response data and error are ignored.
 */
package com.briteren.curato.ui.dept;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DeleteDeptListener implements DataCallback<String> {
    final DeptPresenter presenter;

    DeleteDeptListener(DeptPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(String data) {
        presenter.view.onDeleteSucceeded();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onDeleteFailed();
    }
}
