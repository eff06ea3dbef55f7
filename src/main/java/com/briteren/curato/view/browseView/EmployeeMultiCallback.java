/*
 * Each instance is bound to one level's departments and users. Every check change writes the
 * bean's checked flag, cascades to descendants through setChildrenChecked for departments, reports
 * each changed bean to multiCheckListener, and then redraws every level so the same beans shown in
 * other levels stay in sync. Opening a department pushes a level built with its depNum and adds a
 * trail title.
 */
package com.briteren.curato.view.browseView;

import com.briteren.curato.adapter.employee.EmployeeMultiCheckListener;
import com.briteren.curato.bean.employee.EmployeeBean.OneEmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;

import java.util.List;

/**
 * Taps in one level of the multi-choice employee browser. Checking a department checks everything
 * under it. Every change redraws all levels and is reported to the view's OnMultiCheckListener.
 */
class EmployeeMultiCallback implements EmployeeMultiCheckListener {
    final BrowseView view;
    final List<EmployeeBrosweBean> departments;
    final List<OneEmployeeBean> users;

    EmployeeMultiCallback(BrowseView view, List<EmployeeBrosweBean> departments, List<OneEmployeeBean> users) {
        this.view = view;
        this.departments = departments;
        this.users = users;
    }

    @Override
    public void onDepartmentClick(int index) {
        EmployeeBrosweBean department = departments.get(index);
        view.addListView(view.createListView(department.depNum, department.children, department.userList));
        view.memberRecyclerView.addTitle(new SelectedItem(department.department_name, department.id, index));
    }

    @Override
    public void onDepartmentChecked(int index, boolean checked) {
        checkDepartment(departments.get(index), checked);
        view.notifyListViews();
    }

    @Override
    public void onEmployeeChecked(int index, boolean checked) {
        checkEmployee(users.get(index), checked);
        view.notifyListViews();
    }

    @Override
    public void onAllChecked(boolean checked) {
        // Select-all covers only this level's two lists; each item is reported on its own, then
        // one redraw follows, and a null list is skipped.
        if (departments != null) {
            for (EmployeeBrosweBean department : departments) {
                checkDepartment(department, checked);
            }
        }
        if (users != null) {
            for (OneEmployeeBean user : users) {
                checkEmployee(user, checked);
            }
        }
        view.notifyListViews();
    }

    /**
     * The department's own flag is set before setChildrenChecked runs, and the listener gets the
     * department bean after both.
     */
    private void checkDepartment(EmployeeBrosweBean department, boolean checked) {
        department.checked = checked;
        view.setChildrenChecked(department, checked);
        if (view.multiCheckListener != null) {
            view.multiCheckListener.onDepartmentChecked(department);
        }
    }

    /**
     * Employees have no children, so only the flag is set and reported.
     */
    private void checkEmployee(OneEmployeeBean user, boolean checked) {
        user.checked = checked;
        if (view.multiCheckListener != null) {
            view.multiCheckListener.onEmployeeChecked(user);
        }
    }
}
