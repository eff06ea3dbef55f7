/*
 * Routes BrowseView check events into SelEmeployeeViewPager: a whole department goes to
 * syncCheckedByDept and a single employee to onEmployeeChanged, so both views stay in step.
 */
package com.briteren.curato.view;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.view.browseView.BrowseView;

/**
 * Checks made in the department browser: copied into the letter-sorted list and its count.
 */
class MultiCheckListener implements BrowseView.OnMultiCheckListener {
    final SelEmeployeeViewPager pager;

    MultiCheckListener(SelEmeployeeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onDepartmentChecked(EmployeeBrosweBean department) {
        pager.syncCheckedByDept(department);
    }

    @Override
    public void onEmployeeChecked(EmployeeBean.OneEmployeeBean employee) {
        // This is the same entry point used for taps in the letter-sorted list.
        pager.onEmployeeChanged(employee);
    }
}
