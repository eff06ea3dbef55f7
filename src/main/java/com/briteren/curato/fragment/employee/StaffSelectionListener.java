/*
 * Updates SingleSelectStaffFragment's title count as the selection changes, and in single-pick
 * mode returns the selection at once.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

import com.briteren.curato.view.SingleSelRoleView;

import org.greenrobot.eventbus.EventBus;

class StaffSelectionListener implements SingleSelRoleView.StaffCountListener {
    final SingleSelectStaffFragment fragment;

    StaffSelectionListener(SingleSelectStaffFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateStaffCount(int count) {
        // With maxCount 1, every count change posts the selection and closes the activity, and the
        // title below is still updated afterwards.
        if (fragment.maxCount == 1) {
            EventBus.getDefault().post(fragment.rolesView.getSelList());
            fragment.closeActivity();
        }
        fragment.titleRight.setText("(" + count + ")");

        // A count of 0 hides the confirm button again.
        if (count == 0) {
            fragment.titleRight.setVisibility(View.GONE);
        } else {
            fragment.titleRight.setVisibility(View.VISIBLE);
        }
    }
}
