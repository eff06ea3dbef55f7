/*
 * Toggles an employee's checked flag when the row is tapped, mirrors the new value on the row's
 * check box and then notifies EmployeeRoleAdapter's listener with the changed bean.
 */
package com.briteren.curato.adapter.employee2;

import android.view.View;
import android.widget.CheckBox;

import com.briteren.curato.bean.employee.EmployeeBean;

class RoleClickListener implements View.OnClickListener {
    final EmployeeRoleAdapter adapter;
    final CheckBox checkBox;

    RoleClickListener(EmployeeRoleAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag EmployeeRoleAdapter sets on every bind, so it indexes
        // the current data list.
        int position = (Integer) v.getTag();
        EmployeeBean.OneEmployeeBean bean = (EmployeeBean.OneEmployeeBean) adapter.data.get(position);
        bean.checked = !bean.checked;
        checkBox.setChecked(bean.checked);
        if (adapter.listener != null) {
            adapter.listener.onRoleSelected(bean);
        }
    }
}
