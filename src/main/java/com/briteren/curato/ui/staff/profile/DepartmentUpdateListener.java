/*
 * Handles the result of a department change sent through the profile update. The OneEmployeeBean
 * parsed by UpdateStaffCallback goes to onEmployeeLoaded, and a failure calls onStaffUpdateFailed
 * with the null error unread.
 */
package com.briteren.curato.ui.staff.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.DataCallback;

class DepartmentUpdateListener implements DataCallback<EmployeeBean.OneEmployeeBean> {
    final EmployeePresenter presenter;

    DepartmentUpdateListener(EmployeePresenter presenter) {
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
