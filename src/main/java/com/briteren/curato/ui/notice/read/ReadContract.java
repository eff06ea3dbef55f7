/*
 * Pairs an announcement's read and not-yet-read screens with one presenter. Both loads take the
 * same id cursors and keyword, and each answer reaches the matching show method.
 */
package com.briteren.curato.ui.notice.read;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.announcement.ReadListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

/**
 * Contract of an announcement's read and not-yet-read lists (ReadedListFragment,
 * ReadNotYetListFragment).
 */
public interface ReadContract {

    /**
     * Raw BaseView: the fragments receive their presenter as Object.
     */
    interface ReadView extends BaseView {

        /**
         * The bean's list is never null here; ReadListCallback puts in an empty one if needed.
         */
        void showReadList(ReadListBean readList);

        /**
         * Same bean shape as showReadList, filled from the not-yet-read endpoint.
         */
        void showUnreadList(ReadListBean readList);

    }

    interface ReadPresenter extends BasePresenter {

        /**
         * sinceId pages newer than that user id, maxId older than it; empty strings give the first
         * page. The refresh layout stops spinning when the answer arrives; silent requests show no
         * loading dialog.
         */
        void loadReadList(Context context, String noticeId, String sinceId, String maxId, String keyword,
                          SwipeRefreshLayout refreshLayout, boolean silent);

        void loadUnreadList(Context context, String noticeId, String sinceId, String maxId, String keyword,
                            SwipeRefreshLayout refreshLayout, boolean silent);

    }

}
