/*
 * Dismiss callback for a dialog in the announcement editor. Dismissing does nothing here, so no
 * fragment state changes when the dialog closes.
 */
package com.briteren.curato.fragment.announcement;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final CreateAndEditAnnouncementFragment fragment;

    DismissListener(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
