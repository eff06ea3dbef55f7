/*
 * Delivers the withdraw outcome to the view: the response text goes to showWithdrawResult and a
 * failure's msg to showError.
 */
package com.briteren.curato.ui.apply.approve;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class WithdrawApplyListener implements DataCallback<String> {
    final ApproveController controller;

    WithdrawApplyListener(ApproveController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(String data) {
        // data is the unparsed response text from WithdrawApplyCallback.
        controller.view.showWithdrawResult(data);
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
