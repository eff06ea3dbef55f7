/*
 * Handles pull-to-refresh on the read-status screen by reloading the list of the current tab. Tab
 * 0 reloads the read list, and any other tab reloads the not-yet-read list. When that list already
 * has entries, the request passes the first entry's id as its second argument. Otherwise every id
 * argument is empty. Both cases pass the shared refresh layout and true for the final flag.
 */
package com.briteren.curato.fragment.announcement;

import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.announcement.ReadListBean;

import java.util.List;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ReadStatusFragment fragment;

    RefreshListener(ReadStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.currentTab == 0) {
            List<ReadListBean.UserInfo> items = fragment.readedFragment.getReadItems();
            if (items != null && items.size() > 0) {
                // The newest loaded entry's id, at index 0, goes in the second argument, where
                // load-more fills the fourth with the last id.
                fragment.readedFragment.loadList(fragment.noticeId,
                        String.valueOf(items.get(0).id), "", "", true, fragment
                                .refreshLayout, true);
            }
            // This test is the exact opposite of the one above, so exactly one load runs per
            // refresh. Both a null list and an empty list fall here.
            if (items == null || items.size() <= 0) {
                fragment.readedFragment.loadList(fragment.noticeId, "",
                        "", "", true, fragment.refreshLayout, true);
            }
        } else {
            List<ReadListBean.UserInfo> items = fragment.notYetFragment.getReadItems();
            if (items != null && items.size() > 0) {
                fragment.notYetFragment.loadList(fragment.noticeId, String.valueOf(items.get(0).id),
                        "", "", true, fragment.refreshLayout, true);
            }
            if (items == null || items.size() <= 0) {
                fragment.notYetFragment.loadList(fragment.noticeId, "", "", "", true, fragment
                        .refreshLayout, true);
            }
        }
    }
}
