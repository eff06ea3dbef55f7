/*
 * Handles a tap on an employee row. While a limit is set and already reached, it refuses to check
 * a new row and shows a toast with the limit. Otherwise it toggles the row's check box, stores the
 * new state in the bean tagged on the view, reports it and refreshes the list.
 */
package com.briteren.curato.adapter.employee2;

import android.view.View;
import android.widget.CheckBox;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.ToastUtils;

class EmployeeCheckClickListener implements View.OnClickListener {

    final CheckBox checkBox;
    final EmployeeCheckAdapter adapter;

    EmployeeCheckClickListener(EmployeeCheckAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // Unchecking is always allowed. With maxSelectCount 3 and selectedCount 3, tapping an
        // unchecked row only shows the toast.
        if (adapter.maxSelectCount != -1
                && !checkBox.isChecked()
                && adapter.selectedCount >= adapter.maxSelectCount) {
            String desc = String.format(adapter.context.getString(R.string.choose_staff_list_max_tips), adapter.maxSelectCount);
            ToastUtils.showToast(adapter.context, desc);
            return;
        }
        
        checkBox.setChecked(!checkBox.isChecked());

        // Without a listener only the check box toggles; the bean and the rest of the list are
        // left unchanged.
        if (adapter.listener != null) {
            EmployeeBean.OneEmployeeBean bean = (EmployeeBean.OneEmployeeBean) v.getTag();

            bean.checked = checkBox.isChecked();
            adapter.listener.onItemChecked(bean);

            // A full refresh rebinds every row from its bean's checked flag.
            adapter.notifyDataSetChanged();
        }
    }

}
