/*
 * Checks the repeated entry against the new code that NewCodeListener stored on the fragment. On a
 * match it asks the presenter to save it.
 */
package com.briteren.curato.fragment.pad.setting;

import com.briteren.curato.R;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.PayPasswordView;

/**
 * Last step of UpdateSafeCodeFragment: the new safe code again. When both entries match it goes
 * to the server; the fragment's onPasswordChanged follows.
 */
class ConfirmCodeListener implements PayPasswordView.PayCallback {

    final UpdateSafeCodeFragment fragment;

    ConfirmCodeListener(UpdateSafeCodeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Back to the new-code step.
     */
    @Override
    public void onCancelPay() {
        // Page 1 of the pager is the new-code step; page 0 holds the current code.
        fragment.viewPager.setCurrentItem(1);
    }

    @Override
    public void onSurePay(String password) {
        // Compared with the plain text kept in newPassword. A mismatch only shows a toast and
        // stays on this page for another try.
        if (password.equals(fragment.newPassword)) {
            // The code that is sent is the confirmed entry, which equals newPassword at this
            // point.
            fragment.presenter.updatePassword(fragment.context, password);
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.setting_safe_code_not_same));
        }
    }
}
