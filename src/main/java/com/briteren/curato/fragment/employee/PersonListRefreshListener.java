/*
 * Check-change callback for the employee tree that recounts SelectPersonFragment's checked
 * employees and redraws the left list once its adapter exists.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.adapter.employee.EmployeeTreeHolder2;

class PersonListRefreshListener implements EmployeeTreeHolder2.OnCheckChangeListener {
    final SelectPersonFragment fragment;

    PersonListRefreshListener(SelectPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckChanged() {
        fragment.updateCheckedCount();
        if (fragment.leftAdapter != null)
            fragment.leftAdapter.notifyDataSetChanged();
    }
}
