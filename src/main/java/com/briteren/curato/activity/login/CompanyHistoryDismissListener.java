/*
 * Rotates the company field's arrow icon back closed when the company popup is dismissed, matching
 * the rotation applied when it opened.
 */
package com.briteren.curato.activity.login;

import android.widget.PopupWindow;

import com.briteren.curato.utils.AppUtils2;

class CompanyHistoryDismissListener implements PopupWindow.OnDismissListener {
    final CompanyHistoryClickListener outer;

    CompanyHistoryDismissListener(CompanyHistoryClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void onDismiss() {
        AppUtils2.rotateClose(this.outer.activity.companyNumView.getIvRightRight());
    }
}
