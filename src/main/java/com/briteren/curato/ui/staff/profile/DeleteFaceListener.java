/*
 * Maps a face-data delete onto the view: success calls onFaceDeleted, and failure passes the
 * ErrorBean's errorId to onErrorCode, so it needs the non-null bean that DeleteFaceDataCallback
 * supplies.
 */
package com.briteren.curato.ui.staff.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DeleteFaceListener implements DataCallback {
    final EmployeePresenter presenter;

    DeleteFaceListener(EmployeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.view.onFaceDeleted();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onErrorCode(error.errorId);
    }
}
