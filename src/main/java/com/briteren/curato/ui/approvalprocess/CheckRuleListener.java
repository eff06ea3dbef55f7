/*
 * Passes a loaded CheckRuleBean from the model's DataCallback to the approval screen through
 * showCheckRule on the presenter's view.
 */
package com.briteren.curato.ui.approvalprocess;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.CheckRuleBean;
import com.briteren.curato.ui.DataCallback;

class CheckRuleListener implements DataCallback<CheckRuleBean> {

    final ApprovalPresenterImpl presenter;

    CheckRuleListener(ApprovalPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CheckRuleBean result) {
        // The view is read from the presenter when the response arrives.
        presenter.view.showCheckRule(result);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
