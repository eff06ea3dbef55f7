/*
 * Passes a loaded employee to the presenter's view for display; failures are dropped, so nothing
 * on screen changes when the request fails.
 */
package com.briteren.curato.ui.employee;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.DataCallback;

class EmployeeResultHandler implements DataCallback<EmployeeBean.OneEmployeeBean> {

    final EmployeePresenter presenter;

    EmployeeResultHandler(EmployeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EmployeeBean.OneEmployeeBean result) {
        presenter.view.showEmployee(result);
    }

    @Override
    public void onFailure(ErrorBean errorBean) {

    }

}
