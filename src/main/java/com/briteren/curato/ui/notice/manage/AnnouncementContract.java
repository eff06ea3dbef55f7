/*
 * Pairs the announcement list screen with its presenter. The presenter loads a page using id
 * cursors and deletes an announcement by id; the view receives the parsed page or the server's
 * delete answer.
 */
package com.briteren.curato.ui.notice.manage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * Contract of the announcement list (AnnouncementController): one page of announcements, and the
 * deletion of one.
 */
public interface AnnouncementContract {

    /**
     * Raw BaseView: the controller receives its presenter as Object.
     */
    interface AnnouncementView extends BaseView {

        void showList(List<AnnouncementDetailBean> list);

        void showDeleteResult(String result);

    }

    interface AnnouncementPresenter extends BasePresenter {

        /**
         * sinceId pages newer than that id, maxId older than it; empty strings give the newest
         * page. The refresh layout stops spinning when the answer arrives; silent requests show no
         * loading dialog.
         */
        void loadList(Context context, String keyword, String sinceId, String maxId, String pageSize,
                      SwipeRefreshLayout refreshLayout, boolean silent);

        /**
         * The view hears back only on success, through showDeleteResult.
         */
        void deleteAnnouncement(Context context, String id);

    }

}
