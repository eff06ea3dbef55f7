/*
 * Pairs the announcement-detail presenter, which loads a notice by id, with the view that displays
 * the resulting AnnouncementDetailBean.
 */
package com.briteren.curato.ui.announcement.detail;

import android.content.Context;

import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface AnnouncementContract {

    interface Presenter extends BasePresenter {
        void loadDetail(Context context, String noticeId);
    }

    interface View2 extends BaseView<Presenter> {
        void showDetail(AnnouncementDetailBean bean);
    }

}
