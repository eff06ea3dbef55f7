package com.briteren.curato.fragment.sign;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 加载更多
 */
class SignedLoadMoreListener implements XRecyclerView.LoadingListener {

    private final SignedFragment signedFragment;

    SignedLoadMoreListener(SignedFragment signedFragment) {
        this.signedFragment = signedFragment;
    }

    @Override
    public void onLoadMore() {
        // An empty signList has no last item to page from, so no page is requested then.
        if (signedFragment.signList.isEmpty()) {
            return;
        }
        // Clears refresh, then requests the next page using the last item's id as the cursor.
        signedFragment.refresh = false;
        signedFragment.requestList(signedFragment.signList.get(signedFragment.signList.size() - 1).getId(), true);
    }

    @Override
    public void onRefresh() {
    }
}
