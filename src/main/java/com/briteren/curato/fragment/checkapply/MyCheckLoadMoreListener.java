/*
 * Fetches more rows for MyCheckFragment when the list reaches its end; the refresh callback does
 * nothing here.
 */
package com.briteren.curato.fragment.checkapply;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 待审批-加载更多
 */
class MyCheckLoadMoreListener implements XRecyclerView.LoadingListener {
    final MyCheckFragment fragment;

    MyCheckLoadMoreListener(MyCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Refreshing is cleared first, so false is what gets passed on. The last item's id goes in
        // as the second argument: with ids 9, 8, 7 it passes 7. An empty list loads nothing, since
        // there is no last id.
        fragment.refreshing = false;
        if (fragment.getItems().size() > 0) {
            fragment.loadData("", fragment.getItems().get(fragment.getItems().size() - 1).getId(), true, fragment.refreshLayout, fragment.refreshing);
        }
    }
}
