package com.briteren.curato.ui.apply.approve;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * Routes the reminder reply string to showRemindApproverResult. Null errors are ignored.
 */
class RemindApproverListener implements DataCallback<String> {
    final ApproveController controller;

    RemindApproverListener(ApproveController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String data) {
        controller.view.showRemindApproverResult(data);
    }

    /**
     * ApproveApi passes null on failure, so nothing is shown for those.
     */
    @Override
    public void onFailure(ErrorBean error) {
        if (error != null)
            controller.view.showError(error.msg);

    }
}
