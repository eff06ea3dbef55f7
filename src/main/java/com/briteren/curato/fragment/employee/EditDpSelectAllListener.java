/*
 * Toggles EditDpFragment's select-all checkbox, copies the new state onto every staff entry, then
 * redraws the list and the transfer text.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

import com.briteren.curato.bean.employee.EmployeeBean;

class EditDpSelectAllListener implements View.OnClickListener {
    final EditDpFragment fragment;

    EditDpSelectAllListener(EditDpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The box is flipped first so that the loop reads the new state.
        fragment.selectAllBox.setChecked(
                !fragment.selectAllBox.isChecked());
        for (EmployeeBean.OneEmployeeBean employeeBean : fragment.staffList) {
            employeeBean.checked = fragment.selectAllBox.isChecked();
        }
        fragment.staffAdapter.notifyDataSetChanged();
        fragment.updateTransferText();
    }
}
