/*
 * Dismisses the given PasswordPopup on any click. PasswordPopup attaches it to its root view, so a
 * tap on the backdrop closes the popup.
 */
package com.briteren.curato.popup;

import android.view.View;

/**
 * 密码popup.
 */
class PasswordBackgroundClickListener implements View.OnClickListener {


    final PasswordPopup popup;


    /**
     * @param passwordPopup popup
     */
    PasswordBackgroundClickListener(PasswordPopup passwordPopup) {
        this.popup = passwordPopup;
    }

    /**
     * @param view view
     */
    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
