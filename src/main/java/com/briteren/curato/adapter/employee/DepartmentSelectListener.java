/*
 * Implemented by the owner of a DepartmentAdapter, which calls it through
 * DepartmentRowClickListener.
 */
package com.briteren.curato.adapter.employee;

/**
 * Taps in a single-choice department list: a row picks its department, its arrow opens the
 * department's sub-departments. index is the position in the list.
 */
public interface DepartmentSelectListener {
    void onDepartmentSelected(int index);

    void onDepartmentOpened(int index);
}
