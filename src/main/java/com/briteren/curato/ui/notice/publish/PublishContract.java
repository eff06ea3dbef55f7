/*
 * Pairs the announcement editor with its presenter. The presenter sends one announcement with its
 * dates, level, author, recipients and pictures, and the view receives the server's answer.
 */
package com.briteren.curato.ui.notice.publish;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;
import java.util.List;

/**
 * Contract of the announcement editor (CreateAndEditAnnouncementFragment): publishing one
 * announcement with its recipients and pictures.
 */
public interface PublishContract {

    /**
     * Raw BaseView: the fragment receives its presenter as Object.
     */
    interface View extends BaseView {

        /**
         * The server's answer to the published announcement.
         */
        void onCreateSuccess(String result);

    }

    /**
     * Only publish is added to the base contract; start comes from BasePresenter.
     */
    interface Presenter extends BasePresenter {

        /**
         * sendAll "1" addresses the whole company; departmentIds and userIds are comma-separated
         * ids. No recipients at all also means the whole company. The pictures go as file0..n.
         */
        void publish(Context context, String title, String content, String level, String sDate, String eDate,
                     String author, String sendAll, String departmentIds, String userIds, List<File> pictures);

    }

}
