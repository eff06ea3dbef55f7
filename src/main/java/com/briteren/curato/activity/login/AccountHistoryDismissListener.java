package com.briteren.curato.activity.login;

import android.widget.PopupWindow;

import com.briteren.curato.utils.ViewEffectUtils;

/**
 * Turns the account arrow back when the popup closes.
 */
class AccountHistoryDismissListener implements PopupWindow.OnDismissListener {
    final AccountHistoryClickListener outer;

    AccountHistoryDismissListener(AccountHistoryClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void onDismiss() {
        ViewEffectUtils.rotateClose(this.outer.activity.accountView.getIvRightRight());
    }
}
