/*
 * Click listener for a view that keeps the NoticeCard it was created for as its host.
 */
package com.briteren.curato.ui.home.card;

import android.view.View;

class HomeCardClickListener implements View.OnClickListener {

    final NoticeCard host;

    HomeCardClickListener(NoticeCard host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {

    }
}
