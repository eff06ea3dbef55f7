/*
 * Each instance is bound to the department list of one level, and indexes from the adapter are
 * positions in that list. Selecting clears the flag on every department in view.departmentBeans
 * except the chosen id, sets the chosen one, and redraws all levels before reporting, so the
 * listener sees a tree with a single pick. Opening a department pushes a new level built from its
 * children.
 */
package com.briteren.curato.view.browseView;

import com.briteren.curato.adapter.employee.DepartmentSelectListener;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;

import java.util.List;

/**
 * Taps in one level of the department browser. Picking a department unpicks every other one in the
 * whole tree and goes to the view's OnSingleClickListener; opening one shows its sub-departments.
 */
class DepartmentListCallback implements DepartmentSelectListener {
    final BrowseView view;
    final List<DeparmentBrosweBean> departments;

    DepartmentListCallback(BrowseView view, List<DeparmentBrosweBean> departments) {
        this.view = view;
        this.departments = departments;
    }

    @Override
    public void onDepartmentSelected(int index) {
        DeparmentBrosweBean department = departments.get(index);
        view.clearCheckedExcept(view.departmentBeans, department.id);
        department.checked = true;
        view.notifyListViews();
        if (view.singleClickListener != null) {
            view.singleClickListener.onSingleClick(department);
        }
    }

    @Override
    public void onDepartmentOpened(int index) {
        DeparmentBrosweBean department = departments.get(index);
        // A department with no children opens nothing: neither a level nor a trail title is added.
        if (department.children == null || department.children.isEmpty()) {
            return;
        }
        view.addListView(view.createDepartmentListView(department.children));
        // The trail title stores the department's name, id and its index within this level.
        view.memberRecyclerView.addTitle(new SelectedItem(department.department_name, department.id, index));
    }
}
