/*
 * Forwards a staff click from the right-hand employee view to openEmployeeDetail on the employee
 * controller, the same method that list taps call.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.view.XEmployeeRightView;

class EmployeeRightViewListener implements XEmployeeRightView.OnStaffClickListener {
    final EmployeeController controller;

    EmployeeRightViewListener(EmployeeController controller) {
        this.controller = controller;
    }

    @Override
    public void onStaffClick(EmployeeBean.OneEmployeeBean employeeBean) {
        controller.openEmployeeDetail(employeeBean);
    }
}
