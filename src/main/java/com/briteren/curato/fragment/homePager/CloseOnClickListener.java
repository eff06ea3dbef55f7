/*
 * Click handler that finishes the fragment's host activity and passes 0, 0 to
 * overridePendingTransition so no close animation plays.
 */
package com.briteren.curato.fragment.homePager;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {

    final HomePagerShareFragment fragment;

    CloseOnClickListener(HomePagerShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.finish();
        this.fragment.activity.overridePendingTransition(0, 0);
    }
}
