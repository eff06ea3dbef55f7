/*
 * Connects the announcement list view to AnnouncementModel. Each load or delete passes a new
 * listener, which later calls back on view. start does nothing, so nothing loads until the view
 * asks.
 */
package com.briteren.curato.ui.notice.manage;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

public class AnnouncementPresenterImpl implements AnnouncementContract.AnnouncementPresenter {

    AnnouncementContract.AnnouncementView view;

    private AnnouncementModel model;

    public AnnouncementPresenterImpl(AnnouncementContract.AnnouncementView view, AnnouncementModel model) {
        this.view = view;
        this.model = model;
        // Registers itself on the view, which keeps it for loading and deleting.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadList(Context context, String keyword, String sinceId, String maxId, String pageSize,
                         SwipeRefreshLayout refreshLayout, boolean silent) {
        // Each call has its own listener, so overlapping loads each reach showList separately, in
        // whatever order their answers arrive.
        model.loadList(context, keyword, sinceId, maxId, pageSize, refreshLayout, silent, new AnnouncementListListener(this));
    }

    @Override
    public void deleteAnnouncement(Context context, String id) {
        model.deleteAnnouncement(context, id, new DeleteAnnouncementListener(this));
    }

}
