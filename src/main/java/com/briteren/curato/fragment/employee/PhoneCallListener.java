/*
 * Asks for confirmation before calling the phone number shown in EmployDataFragment, and does
 * nothing when the viewer isn't allowed to see it.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

import com.briteren.curato.R;

class PhoneCallListener implements View.OnClickListener {
    final EmployDataFragment fragment;

    PhoneCallListener(EmployDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.canViewPhone()) {
            return;
        }
        // The message is the call prompt string followed by the number item's subtitle text.
        fragment.showConfirmDialog("", fragment.getString(R.string.phone_call) + fragment.phoneItem.getSubTitleText());
    }
}
