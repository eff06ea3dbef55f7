/*
 * Handles picks and deletions in the account popup. A pick copies the entry's company, account and
 * password into the login fields. A deletion removes that account's saved rows and clears the
 * remembered login if it matches. The popup closes once no saved accounts remain.
 */
package com.briteren.curato.activity.login;

import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.popup.AccountPopup;

class AccountHistorySelectListener implements AccountPopup.OnAccountActionListener {
    final AccountPopup dialog;
    final AccountHistoryClickListener outer;

    AccountHistorySelectListener(AccountHistoryClickListener clickListener, AccountPopup accountPopup) {
        this.outer = clickListener;
        this.dialog = accountPopup;
    }

    @Override
    public void onAccountSelect(int i, CAccountBean cAccountBean) {
        this.outer.activity.fillAccountFields(cAccountBean.company_code, cAccountBean.account, cAccountBean.pwd);
    }

    @Override
    public void onAccountDelete(int i, CAccountBean cAccountBean) {
        CompanyDao.getInstance().deleteByAccount(cAccountBean.account);
        this.outer.activity.clearSavedCredentials(cAccountBean, false);
        // refreshHistoryIcons returns true only when the whole history is empty; otherwise the
        // popup stays open.
        if (this.outer.activity.refreshHistoryIcons()) {
            this.dialog.dismiss();
        }
    }
}
