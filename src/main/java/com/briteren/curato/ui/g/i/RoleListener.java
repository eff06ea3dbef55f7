/*
 * Hands loaded roles to the presenter's view through showRoles; onFailure does nothing, so
 * failures do not reach the view from here.
 */
package com.briteren.curato.ui.g.i;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

class RoleListener implements DataCallback<List<RoleBean>> {

    final RolePresenter presenter;

    RoleListener(RolePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<RoleBean> beans) {
        presenter.view.showRoles(beans);
    }

    @Override
    public void onFailure(ErrorBean errorBean) {

    }
}
