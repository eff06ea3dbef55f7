/*
 * Interface that a browse list's adapter calls to report which department row or employee row was
 * tapped, by list index.
 */
package com.briteren.curato.adapter.employee;

/**
 * Taps in a browse list that shows sub-departments and then employees. Each index is the position
 * in the department list or in the employee list the list was built from.
 */
public interface EmployeeClickListener {
    void onDepartmentClick(int index);

    void onEmployeeClick(int index);
}
