/*
 * Handles a tap on a StaffListAdapter row by passing the bean stored as the view's tag to the
 * adapter's OnStaffListClickListener. It does nothing when no listener is set.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

import com.briteren.curato.bean.employee.EmployeeBean;

class StaffListClickListener implements View.OnClickListener {
    private StaffListAdapter adapter;

    StaffListClickListener(StaffListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener3 != null) {
            EmployeeBean.OneEmployeeBean lastBean = (EmployeeBean.OneEmployeeBean) view.getTag();
            adapter.itemClickListener3.onItemClick(lastBean);
        }
    }
}
