/*
 * Handles the result of a role change: a success hands the parsed OneEmployeeBean to
 * onEmployeeLoaded, and a failure calls onStaffUpdateFailed and leaves the null error unread.
 */
package com.briteren.curato.ui.staff.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.DataCallback;

class RoleUpdateListener implements DataCallback<EmployeeBean.OneEmployeeBean> {
    final EmployeePresenter presenter;

    RoleUpdateListener(EmployeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EmployeeBean.OneEmployeeBean data) {
        presenter.view.onEmployeeLoaded(data);
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onStaffUpdateFailed();
    }
}
