/*
 * Passes the raw text of a saved approval rule's response from the model's DataCallback to the
 * view through showSetProcessResult.
 */
package com.briteren.curato.ui.approvalprocess;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SetProcessListener implements DataCallback<String> {

    final ApprovalPresenterImpl presenter;

    SetProcessListener(ApprovalPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.showSetProcessResult(result);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
