/*
 * Handles picks and deletions in the company popup. A pick fills the login fields, preferring a
 * saved login of that company whose account equals the one already typed. A deletion removes every
 * saved row for the company and clears the remembered credentials when the company matches.
 */
package com.briteren.curato.activity.login;

import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.popup.AccountPopup;

import java.util.List;

class CompanyHistorySelectListener implements AccountPopup.OnAccountActionListener {
    final AccountPopup dialog;
    final CompanyHistoryClickListener outer;

    CompanyHistorySelectListener(CompanyHistoryClickListener clickListener, AccountPopup accountPopup) {
        this.outer = clickListener;
        this.dialog = accountPopup;
    }

    @Override
    public void onAccountSelect(int position, CAccountBean cAccountBean) {
        List<CAccountBean> accounts = CompanyDao.getInstance().getAccounts(cAccountBean.company_code);
        // Stays true when the company has no saved rows or none equals the typed account. For
        // example, typed "abc" against saved "xyz" leaves it true, so the picked entry's own
        // values are used instead.
        boolean noMatch = true;
        // Prefer the saved entry of this company that matches the account already typed in.
        for (int i = 0; i < accounts.size(); i++) {
            CAccountBean accountBean = accounts.get(i);
            // The first equal account wins and the loop stops, so later duplicates are never used.
            if (accountBean.account.equals(this.outer.activity.accountView.getContentText())) {
                noMatch = false;
                this.outer.activity.fillAccountFields(accountBean.company_code, accountBean.account, accountBean.pwd);
                break;
            }
        }
        if (noMatch) {
            this.outer.activity.fillAccountFields(cAccountBean.company_code, cAccountBean.account, cAccountBean.pwd);
        }
    }

    @Override
    public void onAccountDelete(int i, CAccountBean cAccountBean) {
        CompanyDao.getInstance().deleteByCompany(cAccountBean.company_code);
        this.outer.activity.clearSavedCredentials(cAccountBean, true);
        // Closes the popup only when no saved entries are left at all.
        if (this.outer.activity.refreshHistoryIcons()) {
            this.dialog.dismiss();
        }
    }
}
