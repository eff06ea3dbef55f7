/*
 * Connects the read and not-yet-read views to ReadModel. Both loads use the same model call; only
 * the read flag differs, and it goes to both the request and the listener so the answer returns to
 * the right show method.
 */
package com.briteren.curato.ui.notice.read;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

public class ReadPresenterImpl implements ReadContract.ReadPresenter {

    ReadContract.ReadView view;

    private ReadModel model;

    public ReadPresenterImpl(ReadContract.ReadView view, ReadModel model) {
        this.view = view;
        this.model = model;
        // Registers itself on the view before the first load.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadReadList(Context context, String noticeId, String sinceId, String maxId, String keyword,
                             SwipeRefreshLayout refreshLayout, boolean silent) {
        // true for both arguments; if the two differed, a read-list answer would be shown as the
        // unread list.
        model.loadList(context, true, noticeId, sinceId, maxId, keyword, refreshLayout, silent, new ReadListListener(this, true));
    }

    @Override
    public void loadUnreadList(Context context, String noticeId, String sinceId, String maxId, String keyword,
                               SwipeRefreshLayout refreshLayout, boolean silent) {
        // false for both arguments, matching loadReadList's pairing.
        model.loadList(context, false, noticeId, sinceId, maxId, keyword, refreshLayout, silent, new ReadListListener(this, false));
    }

}
