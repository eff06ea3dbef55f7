package com.briteren.curato.fragment.sign;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MySignLoadListener implements XRecyclerView.LoadingListener {

    final MySignFragment f;

    MySignLoadListener(MySignFragment fragment) {
        f = fragment;
    }

    @Override
    public void a() {

    }

    // Loads the next page after the last loaded item
    @Override
    public void b() {
        // Set false so the next response appends. Needs at least one loaded item to supply the
        // cursor id.
        f.refreshing = false;
        int end = f.signList.size() - 1;
        String id = f.signList.get(end).getId();
        f.loadSignList(id, true);
    }

}
