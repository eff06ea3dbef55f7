/*
 * Maps a staff delete onto the presenter's view: success calls onStaffDeleted and failure calls
 * onStaffDeleteFailed, with the data and the error left unread.
 */
package com.briteren.curato.ui.staff.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DeleteStaffListener implements DataCallback {
    final EmployeePresenter presenter;

    DeleteStaffListener(EmployeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        presenter.view.onStaffDeleted();
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onStaffDeleteFailed();
    }

}
