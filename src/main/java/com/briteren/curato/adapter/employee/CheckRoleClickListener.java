/*
 * Handles a tap on a role row by flipping its checkbox. Only when the adapter has an item listener
 * does it copy the new state into the bean at the tagged position, report the click and rebind
 * every row.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;
import android.widget.CheckBox;

import com.briteren.curato.bean.employee.EmployeeBean;

class CheckRoleClickListener implements View.OnClickListener {
    private CheckRoleAdapter roleAdapter;
    private CheckBox cbRole;

    CheckRoleClickListener(CheckRoleAdapter roleAdapter, CheckBox cbRole) {
        this.roleAdapter = roleAdapter;
        this.cbRole = cbRole;
    }

    @Override
    public void onClick(View view) {
        cbRole.setChecked(!cbRole.isChecked());
        if (roleAdapter.itemClickListener != null) {
            // The tag is the int position set in CheckRoleAdapter.convert.
            int position = (int) view.getTag();
            EmployeeBean.OneEmployeeBean bean = roleAdapter.data.get(position);
            bean.checked = cbRole.isChecked();
            roleAdapter.itemClickListener.onItemClick(view, bean, position);
            // Rebinding reads bean.checked, so the bean must be updated before this call or the
            // box would revert.
            roleAdapter.notifyDataSetChanged();
        }
    }
}
