/*
 * Interface that MultiCheckAdapter calls with the state a row should take next. The adapter
 * changes no checked flags itself, so the implementer must set them on the beans and then call
 * refresh().
 */
package com.briteren.curato.adapter.employee;

/**
 * Taps in a checkable browse list of sub-departments and employees. onDepartmentClick opens a
 * department's own level; the check calls report a row's (or, for onAllChecked, every row's) new
 * state. Indexes are positions in the department list or in the employee list.
 */
public interface EmployeeMultiCheckListener {
    void onDepartmentClick(int index);

    void onDepartmentChecked(int index, boolean checked);

    void onEmployeeChecked(int index, boolean checked);

    void onAllChecked(boolean checked);
}
