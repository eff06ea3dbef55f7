/*
 * Delivers the reminder outcome to the view: the response text goes to showRemindApproverResult
 * and a failure's msg to showError.
 */
package com.briteren.curato.ui.apply.approve;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class RemindApproverListener implements DataCallback<String> {
    final ApproveController controller;

    RemindApproverListener(ApproveController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String data) {
        // data is the unparsed response text from RemindApproverCallback.
        controller.view.showRemindApproverResult(data);
    }

    /**
     * Shows the server's message; an empty failure body gives no error.
     */
    @Override
    public void onFailure(ErrorBean error) {
        if (error != null)
            controller.view.showError(error.msg);

    }
}
