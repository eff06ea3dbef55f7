/*
 * Adapts a DialogHelper.ClickCallback to Android's dialog click listener, forwarding every click
 * straight to that callback.
 */
package com.briteren.curato.view.update;

import android.content.DialogInterface;

class SingleClickListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final DialogHelper.ClickCallback callback;

    SingleClickListener(DialogHelper helper, DialogHelper.ClickCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the dialog and the clicked button or item index through unchanged.
        this.callback.onClick(dialog, which);
    }
}
