/*
 * Defines how the mail list screen and its presenter talk to each other: the view hands over its
 * refresh layout and content view for the loader, and then receives the mails or a call to end
 * loading.
 */
package com.briteren.curato.ui.mail.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.briteren.curato.bean.mail.MailMainBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface MailListContract {
    interface Presenter extends BasePresenter {
        /**
         * The three since values are cursors for inbox, drafts and outbox, and any empty or null
         * one is left out of the request.
         */
        void loadMails(Context context, String sinceIdInbox, String sinceTimeDrafts, String sinceIdOutbox, boolean silent);
    }

    interface View2 extends BaseView<Presenter> {
        void showMails(MailMainBean mails);

        void finishLoading();

        SwipeRefreshLayout getRefreshLayout();

        View getContentView();
    }
}
