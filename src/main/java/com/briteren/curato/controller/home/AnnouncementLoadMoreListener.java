/*
 * Serves the list's pull-to-refresh and load-more callbacks. Only load-more acts, asking the
 * presenter for the next page after the last announcement shown.
 */
package com.briteren.curato.controller.home;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 刷新加载更多监听器
 */
class AnnouncementLoadMoreListener implements XRecyclerView.LoadingListener {

    final AnnouncementController controller;

    AnnouncementLoadMoreListener(AnnouncementController controller){
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
    }

    // 以最后一条公告的id为起点加载更多
    @Override
    public void onLoadMore() {
        // Marks the coming load as not being a refresh.
        controller.refreshing = false;
        // An empty list has no last id, so no request is sent.
        if (controller.announcements.size() > 0)
            controller.presenter.loadList(controller.context,"","", controller.announcements.get(controller.announcements.size()-1).getId(), controller.pageSize, controller.swipeRefreshLayout,true);
    }
}
