/*
 * Back button handler for SelDpFragment; a click on the view closes the hosting activity.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

class SelDpBackListener implements View.OnClickListener {
    final SelDpFragment fragment;

    SelDpBackListener(SelDpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeActivity();
    }
}
