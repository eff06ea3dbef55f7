/*
 * Maps the adapter position held in the tag back to a list. Positions below departmentCount index
 * the departments; the rest index the staff after that count is subtracted.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

/**
 * A tap in the employee browser: a department row opens it, a staff row picks that person. The
 * view's tag holds the adapter position.
 */
class BrowseItemClickListener implements View.OnClickListener {
    private EmployeeBrowseAdapter adapter;

    BrowseItemClickListener(EmployeeBrowseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps are ignored.
        if (adapter.listener == null) {
            return;
        }
        int position = (int) view.getTag();
        int departments = adapter.departmentCount();
        if (position < departments) {
            // Example: with 3 departments, position 1 is department 1 and position 4 is staff
            // index 1.
            adapter.listener.onDepartmentClick(position);
        } else {
            adapter.listener.onEmployeeClick(position - departments);
        }
    }
}
