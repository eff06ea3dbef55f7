/*
 * Pages the read list. Load-more clears the fragment's refresh flag and asks for entries after the
 * last loaded id. Pull-to-refresh does nothing here.
 */
package com.briteren.curato.fragment.announcement;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class ReadedLoadMoreListener implements XRecyclerView.LoadingListener {

    final ReadedListFragment fragment;

    ReadedLoadMoreListener(ReadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        fragment.isRefresh = false;
        // An empty list has no last id to page from, so nothing is requested.
        if (fragment.readItems.size() > 0) {
            fragment.loadList(fragment.noticeId, "",
                    fragment.readItems.get(fragment.readItems.size() - 1).getId(), "",
                    true, fragment.refreshLayout, false);
        }
    }
}
