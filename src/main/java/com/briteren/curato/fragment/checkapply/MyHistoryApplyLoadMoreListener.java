/*
 * Fetches more rows for MyHistoryApplyFragment when the list reaches its end; the refresh callback
 * does nothing here.
 */
package com.briteren.curato.fragment.checkapply;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 我提交的历史-加载更多
 */
class MyHistoryApplyLoadMoreListener implements XRecyclerView.LoadingListener {
    final MyHistoryApplyFragment fragment;

    MyHistoryApplyLoadMoreListener(MyHistoryApplyFragment fragment) {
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
