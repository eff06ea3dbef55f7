/*
 * Forwards the positive button click of a DialogHelper confirm dialog to the ConfirmCallback's
 * onPositive. ConfirmCancelListener uses this click to stop UpdateService.
 */
package com.briteren.curato.view.update;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final DialogHelper.ConfirmCallback callback;

    PositiveClickListener(DialogHelper helper, DialogHelper.ConfirmCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override//按钮点击事件
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onPositive(dialog, which);
    }
}
