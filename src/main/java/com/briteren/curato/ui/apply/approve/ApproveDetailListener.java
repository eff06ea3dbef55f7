/*
 * Carries the detail-request outcome to the approval view: a parsed detail goes to showApplyDetail
 * and a failure's msg goes to showError.
 */
package com.briteren.curato.ui.apply.approve;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;
import com.briteren.curato.ui.DataCallback;

class ApproveDetailListener implements DataCallback<CheckApplyDetailBean> {
    final ApproveController controller;

    ApproveDetailListener(ApproveController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(CheckApplyDetailBean data) {
        // data is passed on without a null check.
        controller.view.showApplyDetail(data);
    }

    @Override
    public void onFailure(ErrorBean error) {
        // Gson returns null for a null or empty failure body, and in that case nothing is shown.
        if (error != null)
            controller.view.showError(error.msg);
    }
}
