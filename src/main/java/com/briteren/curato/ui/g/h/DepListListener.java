/*
 * Passes a loaded DepListBean straight to the presenter's view; onFailure does nothing, so the
 * view keeps whatever it showed before.
 */
package com.briteren.curato.ui.g.h;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.DepListBean;
import com.briteren.curato.ui.DataCallback;

class DepListListener implements DataCallback<DepListBean>{

    final DepartmentPresenter presenter;

    DepListListener(DepartmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(DepListBean bean) {
        presenter.view.showDepartments(bean);
    }

    @Override
    public void onFailure(ErrorBean errorBean) {

    }
}
