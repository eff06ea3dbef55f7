/*
 * Handles a button in the sign detail fragment's tips dialog: button 1 closes the activity, and
 * the fragment's photoHelper is dismissed after any button.
 */
package com.briteren.curato.fragment.sign;

import com.briteren.curato.popup.TipsDialog;

class NewSignOptionListener implements TipsDialog.ButtonClickListener {

    final NewSignDetailFragment f;

    NewSignOptionListener(NewSignDetailFragment fragment) {
        f = fragment;
    }

    @Override
    public void onButtonClick(int position) {
        if (1 == position) {
           f.closeActivity();
        }
        f.photoHelper.dismiss();
    }
}
