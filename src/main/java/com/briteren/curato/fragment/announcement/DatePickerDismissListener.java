/*
 * Dismiss callback for the begin-date picker; it keeps a fragment reference, but dismissing the
 * dialog does nothing.
 */
package com.briteren.curato.fragment.announcement;

import android.content.DialogInterface;

class DatePickerDismissListener implements DialogInterface.OnDismissListener {
    final CreateAndEditAnnouncementFragment fragment;
    DatePickerDismissListener(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
