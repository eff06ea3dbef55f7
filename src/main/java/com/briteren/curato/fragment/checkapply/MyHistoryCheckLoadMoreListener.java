/*
 * Fetches more rows for MyHistoryCheckFragment when the list reaches its end; the refresh callback
 * does nothing here.
 */
package com.briteren.curato.fragment.checkapply;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 已经审批-加载更多
 */
class MyHistoryCheckLoadMoreListener implements XRecyclerView.LoadingListener {
    final MyHistoryCheckFragment fragment;

    MyHistoryCheckLoadMoreListener(MyHistoryCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Refreshing is cleared first, so false is passed on. The last item's id goes in as the
        // second argument: ids 9, 8, 7 give 7. An empty list loads nothing.
        fragment.refreshing = false;
        if (fragment.getItems().size() > 0) {
            fragment.loadData("", fragment.getItems().get(fragment.getItems().size() - 1).getId(), true, fragment.refreshLayout, fragment.refreshing);
        }
    }
}
