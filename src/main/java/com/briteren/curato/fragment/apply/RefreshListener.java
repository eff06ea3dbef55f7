/*
 * Hands the pull gesture to HistoryApplyFragment.refreshRecords, which does all the loading; the
 * listener keeps no state of its own.
 */
package com.briteren.curato.fragment.apply;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of the application history: asks for the records newer than the first one.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HistoryApplyFragment fragment;

    RefreshListener(HistoryApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshRecords();
    }
}
