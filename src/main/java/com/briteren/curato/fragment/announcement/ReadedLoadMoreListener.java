package com.briteren.curato.fragment.announcement;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class ReadedLoadMoreListener implements XRecyclerView.c {

    final ReadedListFragment fragment;

    ReadedLoadMoreListener(ReadedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
        fragment.isRefresh = false;
        if (fragment.readItems.size() > 0) {
            fragment.loadList(fragment.noticeId, "",
                    fragment.readItems.get(fragment.readItems.size() - 1).getId(), "",
                    true, fragment.refreshLayout, false);
        }
    }
}
