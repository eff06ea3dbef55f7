package com.briteren.curato.fragment.sign;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class SignNotYetLoadListener implements XRecyclerView.LoadingListener {

    final SignNotYetFragment f;

    SignNotYetLoadListener(SignNotYetFragment fragment) {
        f = fragment;
    }

    @Override
    public void a() {

    }

    // Loads the next page after the last loaded item
    @Override
    public void b() {
        // Set false so showNotSignIn appends. The list must hold at least one item, whose id is
        // the page cursor.
        f.refreshing = false;
        int end = f.signList.size() - 1;
        String lastId = f.signList.get(end).getId();
        f.requestList(lastId, true);
    }


}
