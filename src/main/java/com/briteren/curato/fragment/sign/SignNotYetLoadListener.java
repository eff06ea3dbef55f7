package com.briteren.curato.fragment.sign;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class SignNotYetLoadListener implements XRecyclerView.LoadingListener {

    final SignNotYetFragment f;

    SignNotYetLoadListener(SignNotYetFragment fragment) {
        f = fragment;
    }

    @Override
    public void onRefresh() {

    }

    // Loads the next page after the last loaded item
    @Override
    public void onLoadMore() {
        // An empty list has no last item, whose id is the page cursor, so no page is requested then.
        if (f.signList.isEmpty()) {
            return;
        }
        // Set false so showNotSignIn appends.
        f.refreshing = false;
        int end = f.signList.size() - 1;
        String lastId = f.signList.get(end).getId();
        f.requestList(lastId, true);
    }


}
