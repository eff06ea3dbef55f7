/*
 * Passes the outcome of the staff request to the presenter's view: the list goes to showStaff, and
 * any failure calls showError, so the view always hears back.
 */
package com.briteren.curato.ui.staff;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

class StaffResultHandler implements DataCallback<List<EmployeeBean.OneEmployeeBean>> {

    final StaffPresenter presenter;

    StaffResultHandler(StaffPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<EmployeeBean.OneEmployeeBean> beans) {
        presenter.view.showStaff(beans);
    }

    @Override
    public void onFailure(ErrorBean errorBean) {
        presenter.view.showError();
    }
}
