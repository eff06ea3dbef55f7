/*
 * Mirrors the selected-staff count from SingleSelRoleView into CreateDpFragment's right title
 * text.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.view.SingleSelRoleView;

class CreateDpCountListener implements SingleSelRoleView.StaffCountListener {
    final CreateDpFragment fragment;

    CreateDpCountListener(CreateDpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateStaffCount(int count) {
        // Zero clears the text instead of showing "(0)"; for example, 3 shows "(3)".
        if (count == 0) {
            fragment.titleRight.setText("");
        } else {
            fragment.titleRight.setText("(" + count + ")");
        }
    }
}
