/*
 * Connects the mail list view to MailListLoader. The constructor registers itself with the view.
 * loadMails forwards the cursors with the view's refresh layout and content view, and the answer
 * comes back through a new MailListCallback.
 */
package com.briteren.curato.ui.mail.list;

import android.content.Context;

public class MailListPresenter implements MailListContract.Presenter {

    private MailListLoader loader;
    MailListContract.View2 view;

    public MailListPresenter(MailListContract.View2 view, MailListLoader loader) {
        this.view = view;
        this.loader = loader;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadMails(Context context, String sinceIdInbox, String sinceTimeDrafts, String sinceIdOutbox, boolean silent) {
        loader.load(context, silent, view.getRefreshLayout(), view.getContentView(),sinceIdInbox, sinceTimeDrafts, sinceIdOutbox, new MailListCallback(this));
    }
}
