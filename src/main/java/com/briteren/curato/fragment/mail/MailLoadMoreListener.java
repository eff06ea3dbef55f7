/*
 * Pages older mail into MailTypeListFragment when the XRecyclerView asks for more; onRefresh is
 * empty because that view's pull refresh is switched off.
 */
package com.briteren.curato.fragment.mail;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

class MailLoadMoreListener implements XRecyclerView.LoadingListener {
    final MailTypeListFragment fragment;

    MailLoadMoreListener(MailTypeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onRefresh() {
    }

    // 加载更多：以列表最后一项为起点
    @Override public void onLoadMore() {
        // The cursor is the last item's update_time in drafts and its list_id elsewhere; an empty
        // or null list sends an empty cursor.
        String id = "";
        if (fragment.mailList != null && fragment.mailList.size() > 0)
            id = fragment.mailType == 2 ? fragment.mailList.get(fragment.mailList.size() - 1).update_time : fragment.mailList.get(fragment.mailList.size() - 1).list_id;

        // These flags make showMessage append the result rather than prepend it.
        fragment.isRefreshing = false;
        fragment.isLoadingMore = true;
        fragment.listPresenter.loadMessages(fragment.activity, fragment.requestUrl, "", id);
    }
}
