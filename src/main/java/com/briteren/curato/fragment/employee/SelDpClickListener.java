/*
 * Click handler that only asks SelDpFragment to show its transfer dialog.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

class SelDpClickListener implements View.OnClickListener {
    final SelDpFragment fragment;

    SelDpClickListener(SelDpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTransferDialog();
    }
}
