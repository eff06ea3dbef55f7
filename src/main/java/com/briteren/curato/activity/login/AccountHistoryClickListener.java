/*
 * Opens the saved-account picker under the login screen's account field. A click rotates the
 * field's right-hand arrow open and shows an account popup for the typed company number. It then
 * wires handlers for picks, deletions and dismissal.
 */
package com.briteren.curato.activity.login;

import android.view.View;

import com.briteren.curato.popup.AccountPopup;
import com.briteren.curato.utils.AppUtils2;

class AccountHistoryClickListener implements View.OnClickListener {
    final LoginActivity activity;

    AccountHistoryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.rotateOpen(this.activity.accountView.getIvRightRight());
        // The company picker builds this same popup with true as the last argument.
        AccountPopup dialog = new AccountPopup(this.activity, this.activity.companyNumView.getContentText(), false);
        dialog.show(this.activity.accountView, new AccountHistorySelectListener(this, dialog));
        dialog.setOnDismissListener(new AccountHistoryDismissListener(this));
    }
}
