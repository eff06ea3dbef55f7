/*
 * Confirm-dialog callback for the sign detail fragment: a positive answer closes the activity
 * through the fragment, while a negative answer does nothing here.
 */
package com.briteren.curato.fragment.sign;

import android.content.DialogInterface;

import com.briteren.curato.view.update.DialogHelper;

class NewSignDialogListener implements DialogHelper.ConfirmCallback {

    final NewSignDetailFragment f;

    NewSignDialogListener(NewSignDetailFragment fragment) {
        f = fragment;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        f.closeActivity();
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {

    }
}
