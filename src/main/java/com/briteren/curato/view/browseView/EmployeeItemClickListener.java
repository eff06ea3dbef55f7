/*
 * Each instance is bound to one page's departments and users, and indexes are positions in those
 * lists. Opening a department passes its children to addEmployees, then moves the pager to the
 * last page. The page count is read after that call, so it includes whatever the call added.
 * Employee taps go straight to employeeClickListener when one is set.
 */
package com.briteren.curato.view.browseView;

import com.briteren.curato.adapter.employee.EmployeeClickListener;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;

import java.util.List;

/**
 * Taps in one page of the paged browser: a department adds a page for its sub-departments and
 * shows it; an employee goes to the view's EmployeeSelectListener.
 */
class EmployeeItemClickListener implements EmployeeClickListener {
    final BrowseView_VP view;
    final List<EmployeeBrosweBean> departments;
    final List<EmployeeBean.OneEmployeeBean> users;

    EmployeeItemClickListener(BrowseView_VP view, List<EmployeeBrosweBean> departments,
                              List<EmployeeBean.OneEmployeeBean> users) {
        this.view = view;
        this.departments = departments;
        this.users = users;
    }

    @Override
    public void onDepartmentClick(int index) {
        view.addEmployees(departments.get(index).children, false);
        view.viewPager.setCurrentItem(view.listViews.size() - 1);
    }

    @Override
    public void onEmployeeClick(int index) {
        if (view.employeeClickListener != null) {
            view.employeeClickListener.onEmployeeSelected(users.get(index));
        }
    }
}
