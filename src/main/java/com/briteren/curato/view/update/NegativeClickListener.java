/*
 * Forwards the negative button click of a DialogHelper confirm dialog to the ConfirmCallback's
 * onNegative, passing the dialog and button id unchanged.
 */
package com.briteren.curato.view.update;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

    /**
     * 外部类的对象应用
     */
    final DialogHelper helper;
    /**
     * Receives every click and must be non-null, because onClick calls it without a check.
     */
    final DialogHelper.ConfirmCallback callback;

    /**
     * 构造方法
     *
     * @param helper   外部类对象
     * @param callback 构造发送的参数
     */
    NegativeClickListener(DialogHelper helper, DialogHelper.ConfirmCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override//出发的事件为onClick
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onNegative(dialog, which);
    }
}
