/*
 * Tree check-change callback that updates the checked count first, then refreshes the left list
 * adapter if it has been created, so both views agree.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.adapter.employee.EmployeeTreeHolder2;

class PersonListUpdateListener implements EmployeeTreeHolder2.OnCheckChangeListener {
    final SelectPersonFragment fragment;

    PersonListUpdateListener(SelectPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckChanged() {
        fragment.updateCheckedCount();
        if (fragment.leftAdapter != null)
            fragment.leftAdapter.notifyDataSetChanged();
    }
}
