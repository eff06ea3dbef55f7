/*
 * Tap handler for the third mail tab; it opens the controller's mail list by passing 3 to
 * openMailList.
 */
package com.briteren.curato.controller.home;

import android.view.View;

class MailTabThreeClickListener implements View.OnClickListener {

    final MailController controller;

    MailTabThreeClickListener(MailController controller){
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.openMailList(3);
    }
}
