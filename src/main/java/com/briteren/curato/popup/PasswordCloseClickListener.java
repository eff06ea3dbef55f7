/*
 * Dismisses the given PasswordPopup on any click. PasswordPopup attaches it to the close icon, so
 * tapping the icon closes the popup.
 */
package com.briteren.curato.popup;

import android.view.View;

/**
 * 密码popup.
 */
class PasswordCloseClickListener implements View.OnClickListener {


    final PasswordPopup popup;


    /**
     * @param passwordPopup popup
     */
    PasswordCloseClickListener(PasswordPopup passwordPopup) {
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
