/*
 * Requests the next page of sign-in records, using the id of the last loaded record as the cursor.
 */
package com.briteren.curato.fragment.sign;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class SignRecordLoadListener implements XRecyclerView.LoadingListener {

    final SignRecordFragment f;

    SignRecordLoadListener(SignRecordFragment fragment) {
        f = fragment;
    }

    @Override
    public void onRefresh() {

    }

    // Loads the next page after the last loaded item
    @Override
    public void onLoadMore() {
        f.refresh = false;
        // Requires a non-empty list; with no records loaded the index is -1.
        int end = f.signList.size() - 1;
        String lastId = f.signList.get(end).getId();
        f.requestList(lastId, true,false);
    }
}
