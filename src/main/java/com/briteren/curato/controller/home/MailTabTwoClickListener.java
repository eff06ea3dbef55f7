/*
 * Tap handler for the second mail tab; it opens the controller's mail list by passing 2 to
 * openMailList.
 */
package com.briteren.curato.controller.home;

import android.view.View;

class MailTabTwoClickListener implements View.OnClickListener {

    final MailController controller;

    MailTabTwoClickListener(MailController controller){
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.openMailList(2);
    }
}
