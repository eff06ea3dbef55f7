/*
 * After a staff row in EditDpFragment is tapped, brings the select-all checkbox in line with the
 * list and refreshes the transfer text.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

class EditDpItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<EmployeeBean.OneEmployeeBean> {
    final EditDpFragment fragment;

    EditDpItemClickListener(EditDpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, EmployeeBean.OneEmployeeBean employeeBean, int i) {
        // Select-all ends up checked only when every row is checked; an empty staffList leaves it
        // checked.
        boolean isAllSelected = true;
        for (EmployeeBean.OneEmployeeBean employeeBean1 : fragment.staffList) {
            if (!employeeBean1.checked) {
                isAllSelected = false;
                break;
            }
        }
        fragment.selectAllBox.setChecked(isAllSelected);
        fragment.updateTransferText();
    }
}
