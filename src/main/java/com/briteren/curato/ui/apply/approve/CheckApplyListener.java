/*
 * Delivers the result of an approval decision to the view: the response text goes to
 * showCheckResult and a failure's msg to showError.
 */
package com.briteren.curato.ui.apply.approve;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class CheckApplyListener implements DataCallback<String> {
    final ApproveController controller;

    CheckApplyListener(ApproveController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String data) {
        // data is the raw response text from CheckApplyCallback, not a parsed bean.
        controller.view.showCheckResult(data);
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
