/*
 * Defines the notice screen's contract: the presenter is asked to publish a notice from its fields
 * and dates, and the view is given the resulting message text to show.
 */
package com.briteren.curato.ui.calendar.notice;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface NoticeContract {
    interface View2 extends BaseView<Presenter> {
        /**
         * 显示发布公告结果
         */
        void showAddNoticeResult(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * 发布公告
         */
        void addNotice(Context c, String title, String level, String content, String sDate, String eDate, String author);
    }
}
