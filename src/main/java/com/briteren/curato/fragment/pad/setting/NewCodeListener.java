/*
 * Stores the entry on the fragment, where ConfirmCodeListener later compares the repeat, and moves
 * the pager to the confirm page.
 */
package com.briteren.curato.fragment.pad.setting;

import com.briteren.curato.view.PayPasswordView;

/**
 * Second step of UpdateSafeCodeFragment: keeps the new safe code and asks for it again.
 */
class NewCodeListener implements PayPasswordView.PayCallback {

    final UpdateSafeCodeFragment fragment;

    NewCodeListener(UpdateSafeCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelPay() {
        // Cancelling here leaves the screen instead of going back to the current-code page.
        fragment.goBack();
    }

    @Override
    public void onSurePay(String password) {
        // Kept as typed, with no check, until the confirm step.
        fragment.newPassword = password;
        fragment.viewPager.setCurrentItem(2);
    }
}
