/*
 * Maps the three-item action dialog of MailDetailFragment to startCreateMail codes: item 0 gives
 * 3, item 2 gives 5, and item 1 gives 4 only when the stored type is 3, otherwise 5.
 */
package com.briteren.curato.fragment.mail;

import android.content.DialogInterface;

class DetailDialogListener implements DialogInterface.OnClickListener {
    final MailDetailFragment fragment;
    /**
     * Captured when the dialog is built and only compared against 3.
     */
    final int type;

    DetailDialogListener(MailDetailFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                fragment.startCreateMail(3);
                break;
            case 1:
                if (type == 3)
                    fragment.startCreateMail(4);
                else fragment.startCreateMail(5);
                break;
            case 2:
                fragment.startCreateMail(5);
                break;
        }
    }
}
