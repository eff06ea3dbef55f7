/*
 * Each instance serves one level, with indexes into its departments and users. A department tap
 * builds a new level from the department, pushes it and adds a trail title with the name, id and
 * index. An employee tap is forwarded only when a listener is set.
 */
package com.briteren.curato.view.browseView;

import com.briteren.curato.adapter.employee.EmployeeClickListener;
import com.briteren.curato.bean.employee.EmployeeBean.OneEmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;

import java.util.List;

/**
 * Taps in one level of the single-choice employee browser: a department opens its own level with
 * a title for it; an employee goes to the view's OnEmployeeClickListener.
 */
class EmployeeListCallback implements EmployeeClickListener {
    final BrowseView view;
    final List<EmployeeBrosweBean> departments;
    final List<OneEmployeeBean> users;

    EmployeeListCallback(BrowseView view, List<EmployeeBrosweBean> departments, List<OneEmployeeBean> users) {
        this.view = view;
        this.departments = departments;
        this.users = users;
    }

    @Override
    public void onDepartmentClick(int index) {
        EmployeeBrosweBean department = departments.get(index);
        // The new level lists the department's sub-departments and its own userList together.
        view.addListView(view.createEmployeeListView(department.children, department.userList));
        view.memberRecyclerView.addTitle(new SelectedItem(department.department_name, department.id, index));
    }

    @Override
    public void onEmployeeClick(int index) {
        if (view.employeeClickListener != null) {
            view.employeeClickListener.onEmployeeClick(users.get(index));
        }
    }
}
