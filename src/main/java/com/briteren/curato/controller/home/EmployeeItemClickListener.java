package com.briteren.curato.controller.home;

import com.briteren.curato.adapter.employee.EmployeeListAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

/**
 * Forwards a list item tap to the controller's employee detail opener.
 */
class EmployeeItemClickListener implements EmployeeListAdapter.OnItemClickListener {
    final EmployeeController controller;

    EmployeeItemClickListener(EmployeeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(EmployeeBean.OneEmployeeBean bean) {
        controller.openEmployeeDetail(bean);
    }
}
