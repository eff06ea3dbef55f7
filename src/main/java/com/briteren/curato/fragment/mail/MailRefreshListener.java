/*
 * Handles a swipe refresh in MailTypeListFragment by asking for mail past the first item, keyed on
 * update_time in drafts and list_id elsewhere. An empty list sends an empty key, and the flags
 * make showMessage prepend the result.
 */
package com.briteren.curato.fragment.mail;

import android.support.v4.widget.SwipeRefreshLayout;

class MailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MailTypeListFragment fragment;

    MailRefreshListener(MailTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onRefresh() {
        String id = "";
        if (fragment.mailList != null && fragment.mailList.size() > 0)
            id = fragment.mailType == 2 ? fragment.mailList.get(0).update_time : fragment.mailList.get(0).list_id;

        fragment.isRefreshing = true;
        fragment.isLoadingMore = false;
        fragment.listPresenter.loadMessages(fragment.activity, fragment.requestUrl, id, "");
    }
}
