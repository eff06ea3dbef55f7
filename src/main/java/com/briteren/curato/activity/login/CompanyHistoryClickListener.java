/*
 * Company-number counterpart of the account picker. A click rotates the company field's arrow
 * open, shows the popup in its company mode (true) and attaches the company selection and
 * dismissal handlers.
 */
package com.briteren.curato.activity.login;

import android.view.View;

import com.briteren.curato.popup.AccountPopup;
import com.briteren.curato.utils.AppUtils2;

class CompanyHistoryClickListener implements View.OnClickListener {
    final LoginActivity activity;

    CompanyHistoryClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils2.rotateOpen(this.activity.companyNumView.getIvRightRight());
        AccountPopup dialog = new AccountPopup(this.activity, this.activity.companyNumView.getContentText(), true);
        dialog.show(this.activity.companyNumView, new CompanyHistorySelectListener(this, dialog));
        dialog.setOnDismissListener(new CompanyHistoryDismissListener(this));
    }
}
