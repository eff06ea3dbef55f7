/*
 * Copies a check made in the search results onto the employee with the same id in the fragment's
 * full list, then tells the fragment about that employee.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.adapter.employee2.EmployeeRoleAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

class PersonSearchCheckListener implements EmployeeRoleAdapter.OnRoleSelectedListener {
    final PersonSearchHelper owner;

    PersonSearchCheckListener(PersonSearchHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onRoleSelected(EmployeeBean.OneEmployeeBean employee) {
        for (EmployeeBean.OneEmployeeBean largeList : owner.fragment.allEmployees) {
            // The loop stops at the first id match; if no employee matches, nothing is updated.
            if (largeList.id.equals(employee.id)) {
                largeList.checked = employee.checked;
                owner.fragment.onEmployeeChecked(largeList);
                break;
            }
        }
    }
}
