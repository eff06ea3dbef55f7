package com.briteren.curato.fragment.sign;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MySignLoadListener implements XRecyclerView.LoadingListener {

    final MySignFragment f;

    MySignLoadListener(MySignFragment fragment) {
        f = fragment;
    }

    @Override
    public void onRefresh() {

    }

    // Loads the next page after the last loaded item
    @Override
    public void onLoadMore() {
        // An empty list has no loaded item to supply the cursor id, so no page is requested then.
        if (f.signList.isEmpty()) {
            return;
        }
        // Set false so the next response appends.
        f.refreshing = false;
        int end = f.signList.size() - 1;
        String id = f.signList.get(end).getId();
        f.loadSignList(id, true);
    }

}
