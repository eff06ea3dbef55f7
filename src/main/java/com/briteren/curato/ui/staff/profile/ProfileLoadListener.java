/*
 * Handles the result of a name change from updateName: the OneEmployeeBean parsed from the
 * response goes to onEmployeeLoaded, and failure calls onStaffUpdateFailed with the error ignored.
 */
package com.briteren.curato.ui.staff.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.DataCallback;

class ProfileLoadListener implements DataCallback<EmployeeBean.OneEmployeeBean> {
    final EmployeePresenter presenter;

    ProfileLoadListener(EmployeePresenter presenter) {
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
