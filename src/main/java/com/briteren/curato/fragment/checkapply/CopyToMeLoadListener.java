/*
 * Paging listener for the copied-to-me list: pull-to-refresh does nothing here, and load-more asks
 * the fragment for the page after the last loaded item.
 */
package com.briteren.curato.fragment.checkapply;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class CopyToMeLoadListener implements XRecyclerView.LoadingListener {

    final CheckApplyCopyToMeFragment fragment;

    CopyToMeLoadListener(CheckApplyCopyToMeFragment checkApplyCopyToMeFragment) {
        fragment = checkApplyCopyToMeFragment;
    }

    @Override
    public void onRefresh() {

    }

    // Loads the next page, starting after the last loaded item
    @Override
    public void onLoadMore() {
        // Marks this as a non-refresh load; the flag is then passed through to loadApplies as its
        // last argument.
        fragment.isRefresh = false;
        // With no items there is no last id to continue from, so nothing is requested.
        if (fragment.getApplyItems().size() > 0) {
            fragment.loadApplies("", fragment.getApplyItems().get(fragment.getApplyItems().size() - 1).getId(), true, fragment.swipeRefresh, fragment.isRefresh);
        }
    }
}
