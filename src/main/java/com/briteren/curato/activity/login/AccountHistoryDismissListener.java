/*
 * Rotates the account field's arrow icon back closed when the account popup is dismissed, undoing
 * the rotation applied when the popup opened.
 */
package com.briteren.curato.activity.login;

import android.widget.PopupWindow;

import com.briteren.curato.utils.AppUtils2;

class AccountHistoryDismissListener implements PopupWindow.OnDismissListener {
    final AccountHistoryClickListener outer;

    AccountHistoryDismissListener(AccountHistoryClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void onDismiss() {
        AppUtils2.rotateClose(this.outer.activity.accountView.getIvRightRight());
    }
}
