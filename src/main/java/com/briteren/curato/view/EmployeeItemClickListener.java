/*
 * Passes staff-row taps from StaffAdapter out through XEmployeeRightView's staffClickListener
 * field.
 */
package com.briteren.curato.view;

import com.briteren.curato.adapter.employee.StaffAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;

/**
 * Tap on a staff row of the tree's list: handed to the view's OnStaffClickListener, if any.
 */
class EmployeeItemClickListener implements StaffAdapter.OnStaffClickListener {
    final XEmployeeRightView view;

    EmployeeItemClickListener(XEmployeeRightView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(EmployeeBean.OneEmployeeBean bean) {
        // The field is read at tap time, so a listener set or cleared later takes effect on the
        // next tap; with no listener, the tap is dropped.
        if (view.staffClickListener != null) {
            view.staffClickListener.onStaffClick(bean);
        }
    }
}
