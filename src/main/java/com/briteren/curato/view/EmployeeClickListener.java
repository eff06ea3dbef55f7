/*
 * Passes employee check changes from EmployeeCheckAdapter to
 * SelEmeployeeViewPager.onEmployeeChanged, the same method MultiCheckListener uses for checks made
 * in the department browser.
 */
package com.briteren.curato.view;

import com.briteren.curato.adapter.employee2.EmployeeCheckAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

/**
 * Tap on an employee of the letter-sorted list: the adapter has already toggled the employee, so
 * this updates the department tree and the counts.
 */
class EmployeeClickListener implements EmployeeCheckAdapter.OnEmployeeCheckedListener {
    final SelEmeployeeViewPager pager;

    EmployeeClickListener(SelEmeployeeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemChecked(EmployeeBean.OneEmployeeBean bean) {
        pager.onEmployeeChanged(bean);
    }
}
