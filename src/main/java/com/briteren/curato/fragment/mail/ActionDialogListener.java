/*
 * Handles the choice dialog of CreateMailFragment: item 0 closes the activity, and item 1 submits
 * the mail, taking the attachment path only when the shared static currentMode is 2.
 */
package com.briteren.curato.fragment.mail;

import android.content.DialogInterface;

class ActionDialogListener implements DialogInterface.OnClickListener {
    final CreateMailFragment fragment;

    ActionDialogListener(CreateMailFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                fragment.closeActivity();
                break;
            case 1:
                // The mode is read from the static field at click time, not when the dialog was
                // built.
                if (CreateMailFragment.currentMode == 2)
                    fragment.submitWithAttachments();
                else fragment.submitWithType();

                break;
        }
    }
}
