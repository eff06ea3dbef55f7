/*
 * Handles a tap on a StaffAdapter row by reading the bean stored as the view's tag and passing it
 * to the adapter's OnStaffClickListener. It does nothing when no listener is set.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

import com.briteren.curato.bean.employee.EmployeeBean;

class StaffItemClickListener implements View.OnClickListener {
    private StaffAdapter adapter;

    StaffItemClickListener(StaffAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener2 != null) {
            EmployeeBean.OneEmployeeBean lastBean = (EmployeeBean.OneEmployeeBean) view.getTag();
            adapter.itemClickListener2.onItemClick(lastBean);

        }
    }

}
