/*
 * Paging listener for the my-apply list: pull-to-refresh does nothing, and load-more requests the
 * page after the last item's id with the refreshing flag cleared.
 */
package com.briteren.curato.fragment.checkapply;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MyApplyLoadListener implements XRecyclerView.LoadingListener {

    final MyApplyFragment fragment;

    MyApplyLoadListener(MyApplyFragment myApplyFragment) {
        fragment = myApplyFragment;
    }

    @Override
    public void onRefresh() {

    }

    // Loads the next page, starting after the last loaded item
    @Override
    public void onLoadMore() {
        fragment.refreshing = false;
        // An empty list has no last id to page from, so no request is made.
        if (fragment.getItems().size() > 0) {
            fragment.loadData("", fragment.getItems().get(fragment.getItems().size() - 1).getId(), true, fragment.refreshLayout, fragment.refreshing);
        }
    }
}
