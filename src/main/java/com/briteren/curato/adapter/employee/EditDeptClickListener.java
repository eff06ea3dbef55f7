/*
 * Click listener for the edit button on second-level department rows: each tap passes the tapped
 * view's context and the bean captured at construction to EditDpActivity.start.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

import com.briteren.curato.activity.employee.EditDpActivity;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;

class EditDeptClickListener implements View.OnClickListener {
    final DeptNodeHolder holder;
    final EmployeeBrosweBean bean;

    EditDeptClickListener(DeptNodeHolder holder, EmployeeBrosweBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        EditDpActivity.start(view.getContext(), bean);
    }
}
