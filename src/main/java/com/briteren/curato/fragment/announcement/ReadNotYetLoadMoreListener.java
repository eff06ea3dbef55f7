/*
 * Pages the not-yet-read list. Load-more clears the fragment's refresh flag and asks for entries
 * after the last loaded id. Pull-to-refresh does nothing here.
 */
package com.briteren.curato.fragment.announcement;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class ReadNotYetLoadMoreListener implements XRecyclerView.LoadingListener {

    final ReadNotYetListFragment fragment;

    ReadNotYetLoadMoreListener(ReadNotYetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        fragment.isRefresh = false;
        // With an empty list there is no last id to page from, so no request is made.
        if (fragment.readItems.size() > 0) {
            fragment.loadList(fragment.noticeId, "",
                    fragment.readItems.get(fragment.readItems.size() - 1).getId(), "",
                    true, fragment.refreshLayout, false);
        }
    }
}
