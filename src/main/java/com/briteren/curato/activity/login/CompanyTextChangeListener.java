/*
 * Reacts to edits of the company-number field. It looks up saved accounts for the new number and
 * hides the account field's history arrow when there are none. It then re-checks whether the login
 * button can be pressed.
 */
package com.briteren.curato.activity.login;

import com.briteren.curato.bean.CAccountBean;
import com.briteren.curato.db.dao.CompanyDao;
import com.briteren.curato.view.LoginEditView;

import java.util.List;

class CompanyTextChangeListener implements LoginEditView.TextEmptyListener {
    final LoginActivity activity;

    CompanyTextChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextEmpty(String companyNumber) {
        List<CAccountBean> accounts = CompanyDao.getInstance().getAccounts(companyNumber);
        // Takes the first visibility value for an empty list and the second otherwise.
        this.activity.accountView.getIvRightRight().setVisibility(accounts.isEmpty() ? 8 : 0);
        this.activity.updateConfirmButton();
    }
}
