/*
 * Forwards the time string from an ArrowLinearLayout text update, unchanged, into
 * NewDailyFragment.setDate.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.view.ArrowLinearLayout;

class DailyContentChangeListener implements ArrowLinearLayout.OnUpdateTxtListener {
    final NewDailyFragment fragment;

    DailyContentChangeListener(NewDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTxtUpdate(String time) {
        fragment.setDate(time);
    }
}
