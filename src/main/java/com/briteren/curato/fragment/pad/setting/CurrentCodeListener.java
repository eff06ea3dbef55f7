/*
 * Gates the safe-code change: the entry is hashed and compared with the stored value. Only a match
 * moves the pager on to the new-code page.
 */
package com.briteren.curato.fragment.pad.setting;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.PayPasswordView;

/**
 * First step of UpdateSafeCodeFragment: the current safe code, checked against the one stored at
 * login (its md5), before the new code may be entered.
 */
class CurrentCodeListener implements PayPasswordView.PayCallback {

    final UpdateSafeCodeFragment fragment;

    CurrentCodeListener(UpdateSafeCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelPay() {
        // Cancelling at the first step leaves the whole screen, not just this page.
        fragment.goBack();
    }

    @Override
    public void onSurePay(String password) {
        // The "confirm_passw" preference holds a hash, so the entry goes through md5Hex before the
        // string comparison. A wrong code only shows a toast and the page stays put.
        if (AppUtils.md5Hex(password).equals(PrefsUtils.getString(fragment.context, "confirm_passw"))) {
            fragment.viewPager.setCurrentItem(1);
        } else {
            ToastUtils.showToast(fragment.context, fragment.getString(R.string.setting_safe_code_wrong));
        }
    }
}
