/*
 * Forwards a tap on an employee row in the staff list adapter to the employee controller, which
 * opens that employee's detail. The listener keeps no state of its own.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.adapter.employee.StaffListAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

class EmployeeItemClickListener implements StaffListAdapter.OnStaffListClickListener {
    final EmployeeController controller;

    EmployeeItemClickListener(EmployeeController controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(EmployeeBean.OneEmployeeBean bean) {
        controller.openEmployeeDetail(bean);
    }
}
