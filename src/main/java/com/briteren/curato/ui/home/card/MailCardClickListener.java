/*
 * Header click handler for MailCard. It selects the "message" menu when the card's activity is a
 * MainActivity and otherwise does nothing.
 */
package com.briteren.curato.ui.home.card;

import android.view.View;

import com.briteren.curato.activity.MainActivity;

class MailCardClickListener implements View.OnClickListener {
    final MailCard card;

    MailCardClickListener(MailCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        if (card.activity instanceof MainActivity) {
            ((MainActivity) card.activity).getMenuFragment().selectMenu("message");
        }
    }
}
