/*
 * Reacts to the DownloadDialog buttons. Cancelling only the dialog does nothing more. Cancelling
 * the download first asks for confirmation, and on confirm ConfirmCancelListener stops
 * UpdateService using this object's context.
 */
package com.briteren.curato.view.update;

import android.content.Context;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

class UpdateDownloadCallback implements DownloadDialog.DownloadDialogListener {

    final UpdateManager updateManager;
    final Context context;

    UpdateDownloadCallback(UpdateManager updateManager, Context ctx) {
        this.updateManager = updateManager;
        this.context = ctx;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCancelDownload() {
        DialogHelper dialogHelper = new DialogHelper();
        // The arguments map to negative cancel, positive confirm, message cancel_update and title
        // common_hint.
        dialogHelper.showConfirmDialog(context, AppUtils2.getString(R.string.common_cancel),AppUtils2.getString(R.string.common_confirm), AppUtils2.getString(R.string.cancel_update), AppUtils2.getString(R.string.common_hint), new com.briteren.curato.view.update.ConfirmCancelListener(this));
    }

}
