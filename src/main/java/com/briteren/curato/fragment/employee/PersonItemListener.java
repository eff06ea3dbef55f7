/*
 * When an employee's check state changes in SelectPersonFragment, pushes that state onto the
 * employee's department in the department tree, then recounts the checked employees.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.adapter.employee2.EmployeeCheckAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

class PersonItemListener implements EmployeeCheckAdapter.OnEmployeeCheckedListener {
    final SelectPersonFragment fragment;

    PersonItemListener(SelectPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(EmployeeBean.OneEmployeeBean employee) {
        fragment.setDepartmentChecked(fragment.departments, employee.department_id, employee.checked);
        fragment.updateCheckedCount();
    }
}
