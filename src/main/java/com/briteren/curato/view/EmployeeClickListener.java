package com.briteren.curato.view;

import com.briteren.curato.adapter.employee.EmployeeListAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

/**
 * Tap on an employee of the letter-sorted list: toggles the employee and updates the department
 * tree and the counts.
 */
class EmployeeClickListener implements EmployeeListAdapter.OnItemClickListener {
    final SelEmeployeeViewPager pager;

    EmployeeClickListener(SelEmeployeeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemClick(EmployeeBean.OneEmployeeBean bean) {
        bean.checked = !bean.checked;
        pager.onEmployeeChanged(bean);
    }
}
