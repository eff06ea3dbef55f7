/*
 * Connects the detail view to the model. The constructor registers this presenter with the view,
 * and loadDetail passes the model a DetailCallback that routes the loaded bean back to that view.
 */
package com.briteren.curato.ui.announcement.detail;

import android.content.Context;

public class AnnouncementDetailPresenterImpl implements AnnouncementContract.Presenter {

    private AnnouncementDetailModel model;
    /**
     * Package-private so DetailCallback can reach showDetail.
     */
    AnnouncementContract.View2 view;

    public AnnouncementDetailPresenterImpl(AnnouncementContract.View2 view,
                                           AnnouncementDetailModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void loadDetail(Context context, String noticeId) {
        model.loadAnnouncement(context, noticeId, new DetailCallback(this));
    }

    @Override
    public void start() {

    }
}
